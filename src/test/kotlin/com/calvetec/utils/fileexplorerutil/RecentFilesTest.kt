/*
 * Covers FileObserverService and the Recent files page. startService creates the service by hand.
 * Tests then keep writing downloads until a "New file available" notification appears and check
 * what the service recorded in FileDatabase. Trend tests first POST a trend to a
 * ReplacementServer's trends endpoint, then read the foreground notification's content intent. The
 * last two tests host RecentFilesFragment in a bare FragmentActivity over two Camera photos and a
 * document, then check its rows and the folder screen it opens.
 */
package com.calvetec.utils.fileexplorerutil

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.calvetec.shareme.activity.ConnectionActivity
import com.calvetec.shareme.base.App
import com.calvetec.shareme.util.SharableFiles
import com.calvetec.utils.fileexplorerutil.activity.FilesViewActivity
import com.calvetec.utils.fileexplorerutil.activity.ObservedFilesActivity
import com.calvetec.utils.fileexplorerutil.activity.TrendsDetailsActivity
import com.calvetec.utils.fileexplorerutil.adapter.FilesTabAdapter
import com.calvetec.utils.fileexplorerutil.adapter.StorageAdapter
import com.calvetec.utils.fileexplorerutil.calback.OnBottomBarListener
import com.calvetec.utils.fileexplorerutil.database.FileDatabase
import com.calvetec.utils.fileexplorerutil.fragment.RecentFilesFragment
import com.calvetec.utils.fileexplorerutil.model.TrendsResponse
import com.calvetec.utils.fileexplorerutil.service.FileObserverService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import stubserver.ReplacementServer
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RecentFilesTest {

    /**
     * Created and started in one go, as the system delivers both: the controller's create() would
     * run the main looper in between, and a trend fetched by then would be replaced by the start's
     * "Fetching Trends". Later starts follow at once, as the home screen sends them.
     */
    private fun startService(starts: Int = 1): FileObserverService {
        // The action that makes a start bring the service to the foreground. STOPFOREGROUND is
        // used later to stop it.
        val intent = Intent().setAction(AppConstant.ACTION.STARTFOREGROUND.toString())
        // get() only instantiates the service, so the lifecycle calls below are made by hand.
        return Robolectric.buildService(FileObserverService::class.java, intent).get().apply {
            onCreate()
            // Start ids run 1, 2, 3, as they would for repeated starts.
            repeat(starts) { onStartCommand(intent, 0, it + 1) }
        }
    }

    @Test
    fun serviceRecordsANewDownloadAndItsNotificationListsIt() {
        val storage = emulatedStorage()
        // Port 0 takes any free port. The server is stopped in finally, so a failed assertion
        // still releases it.
        val server = ReplacementServer.start(0)
        try {
            // Three starts, so the single count checked later shows the restarts did not stack
            // watches.
            startService(starts = 3)
            val notifications = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java))
            var made = 0
            lateinit var notice: Notification
            waitFor {
                // A new pdf every round (report-0, report-1 and on, at most 20), since the watcher
                // may not be in place when the first files are written.
                if (made < 20) File(storage, "Download/report-${made++}.pdf").writeText("x")
                notifications.allNotifications.firstOrNull { it.extras.getString(Notification.EXTRA_TITLE) == "New file available" }
                    ?.also { notice = it } != null
            }
            // Whichever report file the service noticed first.
            val name = notice.extras.getString(Notification.EXTRA_TEXT)
            // recorded as a document (type 3)
            val files = FileDatabase.getInstance(RuntimeEnvironment.getApplication()).filesDao()
            // DAO queries run on this one background thread. Each submit().get() blocks until the
            // query's answer is back, and waitFor repeats it.
            val io = Executors.newSingleThreadExecutor()
            waitFor { io.submit<Boolean> { files.getAllNotes().any { it.name == name && it.type == 3 } }.get() }
            // a new folder is watched, not recorded; a file written into it at once is recorded
            File(storage, "Download/Trip").mkdir()
            // Written straight after mkdir, so the file is only recorded if the new folder's watch
            // is in place at once.
            File(storage, "Download/Trip/ticket.pdf").writeText("x")
            waitFor { io.submit<Boolean> { files.getAllNotes().any { it.name == "ticket.pdf" } }.get() }
            assertTrue(io.submit<Boolean> { files.getAllNotes().none { it.name == "Trip" } }.get())
            // the restarts left one watch on the folder: the first new file came once
            assertEquals(1, io.submit<Int> { files.getAllNotes().count { it.name == name } }.get())
            // The intent inside the notification's PendingIntent, which is what a tap would start.
            val opened = shadowOf(notice.contentIntent).savedIntent
            assertEquals(ObservedFilesActivity::class.java.name, opened.component!!.className)

            val observed = Robolectric.buildActivity(ObservedFilesActivity::class.java, opened).setup().get()
            val list = observed.findViewById<RecyclerView>(R.id.rv_image_pick)
            // The list fills asynchronously; the adapter's directory rows must contain the
            // notified file.
            waitFor { list.adapter?.let { (it as StorageAdapter).getDirectoryList().any { row -> row.name == name } } == true }
        } finally {
            server.stop()
        }
    }

    @Test
    fun trendsFromTheServerTakeTurnsInTheServiceNotification() {
        emulatedStorage()
        val server = ReplacementServer.start(0)
        try {
            (URL(server.url() + "trends").openConnection() as HttpURLConnection).run {
                requestMethod = "POST"
                doOutput = true
                // A JSON array holding one trend with its text, source and link; the 200 shows the
                // server took it.
                outputStream.write("""[{"text":"Rain expected","source":"Weather Desk","link":"https://news.example/rain"}]""".toByteArray())
                assertEquals(200, responseCode)
            }
            // Started after the POST, so the service's fetch finds the trend.
            val service = startService()
            lateinit var opened: Intent
            waitFor {
                // The content intent of the latest foreground notification. Only a trend's intent
                // carries a url extra, so other notices such as "Fetching Trends" keep the
                // condition false.
                val shown = shadowOf(service).lastForegroundNotification?.contentIntent?.let { shadowOf(it).savedIntent }
                shown?.getStringExtra("url")?.also { opened = shown } != null
            }
            assertEquals(TrendsDetailsActivity::class.java.name, opened.component!!.className)
            assertEquals("Weather Desk", opened.getStringExtra("source"))
            val details = Robolectric.buildActivity(TrendsDetailsActivity::class.java, opened).setup().get()
            // The details screen loads the trend's link into its WebView.
            assertEquals("https://news.example/rain", shadowOf(details.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        } finally {
            server.stop()
        }
    }

    @Test
    fun aRefetchedListShowsAtOnceOnItsOwnSchedule() {
        emulatedStorage()
        val server = ReplacementServer.start(0)
        try {
            (URL(server.url() + "trends").openConnection() as HttpURLConnection).run {
                requestMethod = "POST"
                doOutput = true
                // A single trend object this time, not an array.
                outputStream.write("""{"text":"Rain expected","source":"Weather Desk","link":"https://news.example/rain"}""".toByteArray())
                assertEquals(200, responseCode)
            }
            val service = startService()
            // The url of the trend the foreground notification shows now, or null when it shows
            // none.
            val shown = { shadowOf(service).lastForegroundNotification?.contentIntent?.let { shadowOf(it).savedIntent.getStringExtra("url") } }
            waitFor { shown() == "https://news.example/rain" }
            // the list is used up, and the refetch that follows answers with a new trend
            service.setData(listOf(TrendsResponse("Sun at last", "Weather Desk", "https://news.example/sun")))
            // Must turn up within waitFor's 10 s, without waiting out a further turn of the old
            // list.
            waitFor { shown() == "https://news.example/sun" }
        } finally {
            server.stop()
        }
    }

    @Test
    fun aStoppedServiceNoLongerReportsNewDownloads() {
        val storage = emulatedStorage()
        val service = startService()
        val notifications = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java))
        var made = 0
        waitFor {
            // The same write-until-notified loop as above, so the watch is known to work before
            // the stop.
            if (made < 20) File(storage, "Download/early-${made++}.pdf").writeText("x")
            notifications.allNotifications.any { it.extras.getString(Notification.EXTRA_TITLE) == "New file available" }
        }
        // Stop action, then onDestroy called by hand as the system would after it.
        service.onStartCommand(Intent().setAction(AppConstant.ACTION.STOPFOREGROUND.toString()), 0, 2)
        service.onDestroy()
        File(storage, "Download/late.pdf").writeText("x")
        // Real time for a background watcher to react, then the main looper is drained so that any
        // posted notification would show.
        Thread.sleep(1500)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(notifications.allNotifications.any { it.extras.getString(Notification.EXTRA_TEXT) == "late.pdf" })
    }

    /** The Files page over two Camera photos and a Download document, each a minute older. */
    private fun recentFilesOfTwoPhotosAndADocument(storage: File): FragmentActivity {
        storage.put("DCIM/Camera/a.jpg")
        storage.put("DCIM/Camera/b.jpg", minutesAgo = 1)
        // Ages of 0, 1 and 2 minutes, so MediaIndex lists a.jpg, b.jpg, doc.pdf in that order.
        storage.put("Download/doc.pdf", minutesAgo = 2)
        // A bare host, so the fragment runs without MediaActivity. commitNow attaches it before
        // the return.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content,
            RecentFilesFragment.newInstance(object : OnBottomBarListener {
                // No-op, since the bottom bar plays no part in these tests.
                override fun onChangeBottomBar(hide: Boolean) {}
            })).commitNow()
        return host
    }

    @Test
    @Config(application = App::class)
    fun recentFilesGroupByFolderAndAFolderSendsItsFiles() {
        val storage = emulatedStorage()
        val host = recentFilesOfTwoPhotosAndADocument(storage)
        val list = host.findViewById<RecyclerView>(R.id.rvFiles)
        waitFor { list.adapter != null }
        val rows = (list.adapter as FilesTabAdapter).getItems()
        // A header row and one date row, then each folder's header followed by its files: Camera
        // with two jpegs, Download with the pdf.
        assertEquals(listOf("local_files_fragment", "date", "folder", "image/jpeg", "image/jpeg", "folder", "application/pdf"),
            rows.map { it.type })
        assertEquals(listOf("Camera", "Download"), rows.filter { it.type == "folder" }.map { it.folderName })
        val tiles = host.findViewById<RecyclerView>(R.id.rvLocalFiles)
        // The Images tile's count is a string and fills in later than the list.
        waitFor { (tiles.adapter as FilesTabAdapter).getItems().first { it.folderName == "Images" }.count == "2" }

        waitFor { list.findViewHolderForAdapterPosition(2) != null }
        // Position 2 is Camera's folder header, and its click starts FilesViewActivity.
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        // The controller is kept so the screen can be paused, stopped and destroyed later.
        val screen = Robolectric.buildActivity(FilesViewActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        val folder = screen.get()
        // a.jpg alone deleted: b.jpg stays on the screen, which stays open
        val photos = folder.findViewById<RecyclerView>(R.id.rvFiles)
        // performLongClick returns true only once handled, so this also waits until the long click
        // on a.jpg, the newest, has started selection.
        waitFor { photos.childCount == 2 && photos.getChildAt(0).performLongClick() }
        // The selection bar shows Delete only after the long click.
        waitFor { folder.findViewById<View>(R.id.llDelete).isShown }
        folder.findViewById<View>(R.id.llDelete).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Runs the main-thread updates that follow the confirmed delete.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("b.jpg"), (photos.adapter as FilesTabAdapter).getItems().map { it.shareable!!.fileName })
        assertTrue(!folder.isFinishing && !File(storage, "DCIM/Camera/a.jpg").exists())
        // the app's own listener (App) hands the files to the sender's connection screen
        // the selection bar's Select all, then Send, each shown and with a size once the screen is laid out
        for (control in listOf(R.id.ivSelectAll2, R.id.llSend)) {
            waitFor { folder.findViewById<View>(control).run { isShown && height > 0 } }
            folder.findViewById<View>(control).performClick()
        }
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(ConnectionActivity::class.java.name, started.component!!.className)
        // The connection screen is opened as the sending side.
        assertTrue(started.getBooleanExtra("isSender", false))
        // Select all ran after the delete, so only b.jpg is left to send.
        assertEquals(listOf("b.jpg"), SharableFiles.selectedSharableFiles.map { it.fileName })
        // back on the Files page, Camera still holds b.jpg
        screen.pause().stop().destroy()
        // Read straight after destroy, with no waitFor, so the Files page must already have
        // dropped a.jpg's row.
        assertEquals(listOf("local_files_fragment", "date", "folder", "image/jpeg", "folder", "application/pdf"),
            (list.adapter as FilesTabAdapter).getItems().map { it.type })
    }

    @Test
    @Config(application = App::class)
    fun aFolderAndAFileBelowARemovedRowOpenAndSelectThemselves() {
        val host = recentFilesOfTwoPhotosAndADocument(emulatedStorage())
        val list = host.findViewById<RecyclerView>(R.id.rvFiles)
        // Seven rows, the same layout the test above checks.
        waitFor { list.adapter?.itemCount == 7 }
        // Scrolled so the far rows get bound view holders.
        list.scrollToPosition(6)
        waitFor { list.findViewHolderForAdapterPosition(6) != null }
        val adapter = list.adapter as FilesTabAdapter
        // a.jpg's row goes with an item-level notification: Download's header moves up to 4, doc.pdf to 5
        adapter.deleteItem(3)
        // Waits for the removal animation to end, so the holders sit at their new positions.
        waitFor { !list.isAnimating && list.findViewHolderForAdapterPosition(5) != null }
        list.findViewHolderForAdapterPosition(4)!!.itemView.performClick()
        // The Download header, now at 4, passes 5, the position doc.pdf holds after the removal,
        // not the one it held before.
        assertEquals(5, shadowOf(host).nextStartedActivity.getIntExtra("startPosition", -1))
        // The static map handed to FilesViewActivity, keyed by folder name.
        assertEquals(listOf("doc.pdf"), FilesViewActivity.recentFiles["Download"]!!.map { it.shareable!!.fileName })
        list.findViewHolderForAdapterPosition(5)!!.itemView.performLongClick()
        // The long click on doc.pdf's new position selects that row's own shareable.
        assertTrue(adapter.getItems()[5].shareable!!.isSelected)
    }
}
