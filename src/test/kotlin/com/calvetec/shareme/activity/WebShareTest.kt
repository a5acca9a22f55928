/*
 * Drives the web-share server screen under Robolectric. Each server test fills the static
 * SharableFiles.selectedSharableFiles list, starts ServerAcbActivity with share-type and mode
 * extras, and reads the port from the Wi-Fi dialog. It then talks to the embedded server on
 * localhost, with URL for plain reads and OkHttp where headers, bodies or status codes matter.
 * Between requests the main looper is idled, so work the server posts back to the UI runs before
 * views are checked. Other tests cover a multi-stream share intent, pairing through the
 * replacement backend, and what stays running after the screen closes.
 */
package com.calvetec.shareme.activity

import android.Manifest
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calvetec.shareme.R
import com.calvetec.shareme.model.Shareable
import com.calvetec.shareme.util.Prefs
import com.calvetec.shareme.util.SharableFiles
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowNetworkInfo
import stubserver.ReplacementServer
import java.io.File
import java.net.URL
import java.time.Duration

/** Web share: the server screen's page as a browser on this machine uses it, share intents, pairing. */
@RunWith(RobolectricTestRunner::class)
class WebShareTest {
    /**
     * Files made by file() live in this context's filesDir, and their file URIs are what the
     * selection rows point at.
     */
    private val context = RuntimeEnvironment.getApplication()
    private val http = OkHttpClient()

    /**
     * Overwrites any earlier file of the same name and returns it, so its name, length and
     * timestamp can feed a Shareable.
     */
    private fun file(name: String, text: String) =
        File(context.filesDir, name).apply { writeText(text) }

    /**
     * Runs every task queued on the paused main looper; without it, UI updates posted by the
     * server would not have happened when an assertion reads a view.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The server screen in Wi-Fi mode, sharing [files], as the share-with-PC flow opens it. */
    private fun webScreen(vararg files: File): ActivityController<ServerAcbActivity> {
        // Marks the Wi-Fi network as connected before the screen is created, so the screen starts
        // with Wi-Fi available.
        shadowOf(context.getSystemService(ConnectivityManager::class.java)).setNetworkInfo(
            ConnectivityManager.TYPE_WIFI,
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true)
        )
        // The selection list is shared by all tests and screens, so it is emptied first; otherwise
        // files from an earlier test would be served and counts like "2," would be off.
        SharableFiles.selectedSharableFiles.clear()
        for (f in files) SharableFiles.selectedSharableFiles.add(
            Shareable(SharableFiles.uniqueNumber, f.name, f.name, "text/plain", f.lastModified(), f.length(), Uri.fromFile(f), f.path, false)
        )
        // setup runs create, start and resume; the controller is returned so each test can pause,
        // stop and destroy the screen itself.
        return Robolectric.buildActivity(ServerAcbActivity::class.java, Intent(context, ServerAcbActivity::class.java)
            .putExtra("shareType", "myPC").putExtra("mode", 1).putExtra("fromIntent", true)).setup()
    }

    private fun base(activity: ServerAcbActivity) =
        "http://localhost:" + activity.dialog!!.findViewById<TextView>(R.id.infoip).text.toString().substringAfterLast(':') + "/"

    @Test
    fun browserListsDownloadsAndUploads() {
        shadowOf(context.getSystemService(ConnectivityManager::class.java)).setNetworkInfo(
            ConnectivityManager.TYPE_WIFI,
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true)
        )
        SharableFiles.selectedSharableFiles.clear()
        for (f in listOf(file("a.txt", "first"), file("b.bin", "second file"))) {
            SharableFiles.selectedSharableFiles.add(
                Shareable(SharableFiles.uniqueNumber, f.name, f.name, "text/plain", f.lastModified(), f.length(), Uri.fromFile(f), f.path, false)
            )
        }
        val screen = Robolectric.buildActivity(ServerAcbActivity::class.java, Intent(context, ServerAcbActivity::class.java)
            .putExtra("shareType", "myPC").putExtra("mode", 1).putExtra("fromIntent", true)).setup()
        val activity = screen.get()
        // the Wi-Fi dialog shows the address the server listens on
        val address = activity.dialog!!.findViewById<TextView>(R.id.infoip).text.toString()
        val base = "http://localhost:" + address.substringAfterLast(':') + "/"

        val page = URL(base).readText()
        assertTrue(page, page.contains("Web share with PC") && page.contains("index.js"))
        assertTrue(URL(base + "index.js").readText().contains("sendFromPC"))
        assertEquals(200, http.newCall(Request.Builder().url(base + "images/doc.png").build()).execute().code())
        idle()
        // After the browser's first requests, the Wi-Fi dialog is expected to be closed.
        assertFalse(activity.dialog!!.isShowing)
        // The file count followed by a comma: two selected files give "2,".
        assertEquals("2,", URL(base + "getFilesLength").readText())
        assertTrue(URL(base + "getReceived").readText().contains("\"fileName\":\"b.bin\""))
        // The "index" header picks a file by its zero-based place in the selection, so index 1 is
        // b.bin; the body must be its exact bytes.
        val download = http.newCall(Request.Builder().url(base + "download").header("index", "1").build()).execute()
        assertArrayEquals("second file".toByteArray(), download.body()!!.bytes())

        // the page announces a file, then sends it under its place on the phone's list
        http.newCall(Request.Builder().url(base + "sendFileListInfo").post(RequestBody.create(MediaType.parse("application/json"),
            "[{\"friendlyName\":\"notes.txt\",\"fileName\":\"notes.txt\",\"mimeType\":\"text/plain\",\"size\":5}]")).build()).execute()
        // Lets the announced file reach the screen's list before its content is sent.
        idle()
        val upload = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("file", "notes.txt", RequestBody.create(MediaType.parse("text/plain"), "hello")).build()
        // Index 2 is the place right after the two shared files, where the announced file now
        // sits; the server answers 202.
        assertEquals(202, http.newCall(Request.Builder().url(base + "sendFromPC").header("index", "2").post(upload).build()).execute().code())
        idle()
        // Uploads land in a folder named by the app_name string under external storage.
        assertEquals("hello", File(Environment.getExternalStorageDirectory(), context.getString(R.string.app_name) + "/notes.txt").readText())
        val list = activity.findViewById<RecyclerView>(R.id.files_list)
        // The list is measured and laid out by hand, because findViewHolderForAdapterPosition
        // finds nothing until rows are laid out.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        // Three rows: the two shared files, then the uploaded notes.txt at position 2.
        assertEquals(3, list.adapter!!.itemCount)
        assertEquals("notes.txt", (list.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<TextView>(R.id.file_name)).text)
        // Runs the screen's pause, stop and destroy callbacks, so anything it shuts down there is
        // shut down before the next test.
        screen.pause().stop().destroy()
    }

    @Test
    fun shareIntentWithTwoStreamsFillsTheSelection() {
        // An external dir and the storage and location permissions let ShareModeActivity start
        // without asking for anything.
        ShadowEnvironment.addExternalDir("storage")
        shadowOf(context).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        val streams = arrayListOf(Uri.fromFile(file("photo.jpg", "jpg")), Uri.fromFile(file("song.mp3", "mp3")))
        val mode = Robolectric.buildActivity(ShareModeActivity::class.java, Intent(Intent.ACTION_SEND_MULTIPLE)
            .setType("*/*").putParcelableArrayListExtra(Intent.EXTRA_STREAM, streams)).setup().get()
        // The selection keeps the stream order and takes each name from the last part of its URI.
        assertEquals(listOf("photo.jpg", "song.mp3"), SharableFiles.selectedSharableFiles.map { it.fileName })
        // the two ways to share (hotspot, Wi-Fi) show as rows a user can tap
        for (way in listOf(R.id.hotspotLayout, R.id.wifiLayout)) assertTrue(mode.findViewById<View>(way).run { isShown && height > 0 })
    }

    @Test
    fun pairingModeRegistersTheAddressForTheScannedId() {
        // Port 0 lets the system pick a free port; backend.url() gives the address to poll.
        val backend = ReplacementServer.start(0)
        try {
            Prefs(context).setString("Key-User-Name", "Asha")
            // the intent the web-share QR scan starts with the id it read
            val activity = Robolectric.buildActivity(ServerAcbActivity::class.java, Intent(context, ServerAcbActivity::class.java)
                .putExtra("shareType", "myPC").putExtra("mode", 2).putExtra("id", "pc-7")).setup().get()
            var details = ""
            // The pairing record shows up some time after setup, so it is polled up to 100 times,
            // 100 ms apart (about ten seconds), until sharepc/pc-7 answers 200.
            for (i in 0 until 100) {
                val answer = http.newCall(Request.Builder().url(backend.url() + "sharepc/pc-7").build()).execute()
                if (answer.code() == 200) { details = answer.body()!!.string(); break }
                Thread.sleep(100)
            }
            // The record must carry the stored user name and an address that ends in the screen's
            // port and a slash.
            assertTrue(details, details.contains("\"name\":\"Asha\"") && details.contains(":" + activity.port + "/\""))
            // This activity is never destroyed through a controller, so its server is stopped
            // here.
            activity.webServer!!.stop()
        } finally {
            // In finally, so the backend stops even when the assertion fails.
            backend.stop()
        }
    }

    @Test
    fun closedScreenStopsWatchingWifi() {
        val screen = webScreen()
        val activity = screen.get()
        // Several pause and resume rounds come before destroy, so whatever resume sets up has to
        // be undone each time, not only once.
        screen.pause().resume().pause().resume().pause().stop().destroy()
        // Wi-Fi goes off and on again after the screen has closed
        val wifi = context.getSystemService(WifiManager::class.java)
        // Each Wi-Fi change is followed by two seconds of looper time, so callbacks due within
        // that time run.
        wifi.isWifiEnabled = false
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        wifi.isWifiEnabled = true
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // The server must still be down after Wi-Fi comes back on the closed screen.
        assertFalse(activity.webServer!!.isAlive)
    }

    @Test
    fun downloadsLeaveNoTimerRunning() {
        val screen = webScreen(file("a.txt", "first"), file("b.bin", "second file"), file("c.txt", "third"))
        val base = base(screen.get())
        URL(base).readText()
        idle()
        // Threads alive before the downloads; only threads started after this point are counted.
        val before = Thread.getAllStackTraces().keys
        // Each response is closed, so the connection is given back before the screen is destroyed.
        for (index in 0..1) http.newCall(Request.Builder().url(base + "download").header("index", "$index").build()).execute().close()
        idle()
        screen.pause().stop().destroy()
        var timers = listOf<Thread>()
        // Polls up to 20 times, 100 ms apart, for threads with the "Timer-" name prefix that
        // java.util.Timer uses by default, counting only those started during the test.
        for (i in 0 until 20) {
            timers = Thread.getAllStackTraces().keys.filter { it.name.startsWith("Timer-") && it !in before }
            if (timers.isEmpty()) break
            Thread.sleep(100)
        }
        assertEquals(listOf<Thread>(), timers)
    }

    @Test
    fun pageAndIconRequestListTheSelectionOnce() {
        val screen = webScreen(file("a.txt", "first"), file("b.bin", "second file"))
        val base = base(screen.get())
        // a browser opening the page also asks for its icon
        URL(base).readText()
        // The icon request comes right after the page, as a browser sends it.
        http.newCall(Request.Builder().url(base + "favicon.ico").build()).execute().close()
        idle()
        // Still "2,": the page and icon requests together must not add the selection twice.
        assertEquals("2,", URL(base + "getFilesLength").readText())
        // "first" is 5 bytes and "second file" is 11, so the summary reads 16 B.
        assertEquals("2 files, total 16 B", screen.get().findViewById<TextView>(R.id.file_sent).text.toString())
        screen.pause().stop().destroy()
    }
}
