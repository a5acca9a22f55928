/*
 * Runs screen mirroring end to end on the test JVM. ServerService and RecordService are created as
 * real services and handed back to bindService, the activity is opened by class name, and a
 * WebSocket client plays the browser. The test reads the viewer page from the address the screen
 * shows and takes the WebSocket port out of it. It then answers the consent request with a proxy
 * projection token and draws the activity into the recorder's virtual display so that a frame
 * reaches the socket. waitFor polls with a ten-second limit while advancing the main looper.
 */
package com.calvetec.screenshare

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.BitmapFactory
import android.hardware.display.VirtualDisplay
import android.media.projection.IMediaProjection
import android.os.Binder
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.calvetec.screenshare.databinding.ActivityMainScreenBinding
import com.calvetec.screenshare.main.view.MainActivity
import com.calvetec.screenshare.main.viewModel.MainViewModel
import com.calvetec.screenshare.recorder.RecordService
import com.calvetec.screenshare.server.ServerService
import org.java_websocket.client.WebSocketClient
import org.java_websocket.handshake.ServerHandshake
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.util.ReflectionHelpers
import java.lang.reflect.Proxy
import java.net.URI
import java.net.URL
import java.nio.ByteBuffer
import java.time.Duration
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** The mirroring screen serves its viewer page and pushes the captured screen to it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScreenMirroringTest {

    @Test
    fun mirrorsTheScreenToABrowserOnThisMachine() {
        val app = RuntimeEnvironment.getApplication()
        val server = Robolectric.buildService(ServerService::class.java).create()
        val recorder = Robolectric.buildService(RecordService::class.java).create()
        // Registers each service's own binder, so that when the activity binds with an intent for
        // either class, Robolectric connects it to these instances.
        for (service in listOf(server.get(), recorder.get())) {
            val intent = Intent(app, service.javaClass)
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.component, service.onBind(intent))
        }
        // opened by class name, as the home screen does
        val intent = Intent().setClassName("com.sharekaro.shareit", "com.calvetec.screenshare.main.view.MainActivity")
        // The component must be declared under that application id, or resolving it returns null.
        assertNotNull(app.packageManager.resolveActivity(intent, 0))
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        val binding = DataBindingUtil.getBinding<ActivityMainScreenBinding>(activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!
        val button = activity.findViewById<TextView>(R.id.startMirroring)

        // Waits until the server reports running and the shown address ends with the web port, for
        // example :8080.
        waitFor { MainViewModel.isServerRunning.get() && binding.serverAddress.text.endsWith(":" + MainViewModel.webServerPort.get()) }
        val address = binding.serverAddress.text.toString()
        assertEquals("http://" + MainViewModel.localIpText.get() + ":" + MainViewModel.webServerPort.get(), address)
        assertEquals(View.VISIBLE, (binding.serverAddress.parent as View).visibility)

        // a browser on this machine: the page, then its WebSocket
        val page = URL(address).readText()
        // Pulls the digits between ': and /' in the page's script as the WebSocket port; a page
        // holding ':8081/' gives 8081.
        val wsPort = Regex("':(\\d+)/'").find(page)!!.groupValues[1]
        val frames = LinkedBlockingQueue<ByteArray>()
        val viewer = object : WebSocketClient(URI("ws://" + URL(address).host + ":" + wsPort + "/")) {
            override fun onOpen(handshake: ServerHandshake) {}
            override fun onMessage(message: String) {}
            // Copies the remaining bytes of each binary message, one frame per message.
            override fun onMessage(bytes: ByteBuffer) { frames.add(ByteArray(bytes.remaining()).also { bytes.get(it) }) }
            override fun onClose(code: Int, reason: String, remote: Boolean) {}
            override fun onError(ex: Exception) {}
        }
        assertTrue(viewer.connectBlocking(10, TimeUnit.SECONDS))

        button.performClick()
        // The start button asks for consent with a start for result; a RESULT_OK answer carrying
        // the token plays the user's approval.
        val consent = shadowOf(activity).nextStartedActivityForResult.intent
        shadowOf(activity).receiveResult(consent, Activity.RESULT_OK, projectionGrant())
        waitFor { recorder.get().isRunning && button.text == activity.getString(R.string.stop_mirroring) }

        // Robolectric composes no screen: draw the activity into the mirrored display, as the system would
        showScreen(activity, recorder.get())
        val frame = frames.poll(10, TimeUnit.SECONDS)!!
        // The frame must decode as an image as wide as the decor view that was drawn.
        assertEquals(activity.window.decorView.width, BitmapFactory.decodeByteArray(frame, 0, frame.size).width)

        button.performClick()
        // Stopping shows STOPPING at once; a second frame is drawn before waiting for the start
        // text to return and the recorder to stop.
        assertEquals("STOPPING", button.text)
        showScreen(activity, recorder.get())
        waitFor { button.text == activity.getString(R.string.start_mirroring) }
        assertTrue(button.isEnabled && !recorder.get().isRunning)

        viewer.closeBlocking()
        server.destroy()
    }

    private fun showScreen(activity: Activity, recorder: RecordService) {
        // Reads the recorder's private virtualDisplay field; its surface is what the mirrored
        // screen is drawn onto, and each call posts one frame.
        val surface = ReflectionHelpers.getField<VirtualDisplay>(recorder, "virtualDisplay").surface!!
        val canvas = surface.lockHardwareCanvas()
        activity.window.decorView.draw(canvas)
        surface.unlockCanvasAndPost(canvas)
    }

    /** What the system's consent dialog returns: a projection token. */
    private fun projectionGrant(): Intent {
        // Answers every call on the projection interface: true for boolean-returning methods, null
        // for the rest.
        val projection = Proxy.newProxyInstance(IMediaProjection::class.java.classLoader, arrayOf(IMediaProjection::class.java)) { _, method, _ ->
            if (method.returnType == java.lang.Boolean.TYPE) true else null
        }
        // attachInterface makes a lookup of that descriptor on the binder return the proxy itself;
        // the extra name is the one the platform's media projection manager reads the token from.
        val token = Binder().apply { attachInterface(projection as IMediaProjection, "android.media.projection.IMediaProjection") }
        return Intent().putExtra("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", token)
    }

    private fun waitFor(condition: () -> Boolean) {
        // Each round sleeps 20 ms of real time and advances the looper 20 ms, and the test fails
        // on assertTrue once ten real seconds pass.
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue(System.currentTimeMillis() < end)
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
    }
}
