package com.calvetec.screenshare

import android.app.Application
import android.os.Looper
import com.calvetec.screenshare.main.viewModel.MainViewModel
import com.calvetec.screenshare.server.ServerService
import com.calvetec.screenshare.server.ServerServiceListener
import org.java_websocket.client.WebSocketClient
import org.java_websocket.handshake.ServerHandshake
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.URI
import java.net.URL
import java.nio.ByteBuffer
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** Job 32, the server side: a browser on this machine gets the viewer page and the pushed frames. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MirroringServerTest {

    @Test
    fun viewerPageAndFramesReachABrowserOnThisMachine() {
        val controller = Robolectric.buildService(ServerService::class.java).create()
        val viewers = mutableListOf<List<String>>()
        controller.get().setListener(object : ServerServiceListener {
            override fun onServerStatusChanged(isRunning: Boolean) {}
            override fun onWebServerError(errorType: Int) {}
            override fun onWsServerError(errorType: Int) {}
            override fun onWsServerConnChanged(list: List<String>) { viewers += list }
        })
        controller.get().startServer()
        waitFor { controller.get().isRunning }

        val page = URL("http://127.0.0.1:" + MainViewModel.webServerPort.get() + "/").readText()
        val wsPort = Regex("':(\\d+)/'").find(page)!!.groupValues[1]
        val frames = LinkedBlockingQueue<ByteArray>()
        val viewer = object : WebSocketClient(URI("ws://127.0.0.1:$wsPort/")) {
            override fun onOpen(handshake: ServerHandshake) {}
            override fun onMessage(message: String) {}
            override fun onMessage(bytes: ByteBuffer) { frames.add(ByteArray(bytes.remaining()).also { bytes.get(it) }) }
            override fun onClose(code: Int, reason: String, remote: Boolean) {}
            override fun onError(ex: Exception) {}
        }
        assertTrue(viewer.connectBlocking(10, TimeUnit.SECONDS))
        waitFor { viewers.lastOrNull()?.size == 1 }

        ServerService.sendFrame(byteArrayOf(-1, -40, 1, 2))
        assertArrayEquals(byteArrayOf(-1, -40, 1, 2), frames.poll(10, TimeUnit.SECONDS))
        viewer.closeBlocking()
        controller.destroy()
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue(System.currentTimeMillis() < end)
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
