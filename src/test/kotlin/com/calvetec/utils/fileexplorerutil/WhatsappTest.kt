/*
 * Covers the status screen and its alarm over two status folders, one at the storage root and one
 * under Android/media. Each folder holds a .nomedia file besides its media, three media files in
 * all. The tab test picks a status and captures what the send listener receives. The alarm test
 * calls the receiver directly and reads the notification it posts.
 */
package com.calvetec.utils.fileexplorerutil

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calvetec.utils.fileexplorerutil.activity.WhatsappActivity
import com.calvetec.utils.fileexplorerutil.entity.SharableMediaFile
import com.calvetec.utils.fileexplorerutil.fragment.StatusFragment
import com.calvetec.utils.fileexplorerutil.model.Shareable
import com.calvetec.utils.fileexplorerutil.service.WhatsappAlarmManager
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WhatsappTest {

    /**
     * Both folders get a .nomedia, which must not be counted or listed.
     */
    private fun statuses() = emulatedStorage().apply {
        put("WhatsApp/Media/.Statuses/.nomedia")
        put("WhatsApp/Media/.Statuses/sunset.jpg")
        put("WhatsApp/Media/.Statuses/party.mp4")
        put("Android/media/com.whatsapp/WhatsApp/Media/.Statuses/.nomedia")
        put("Android/media/com.whatsapp/WhatsApp/Media/.Statuses/cake.jpg")
    }

    @Test
    fun statusTabListsBothFoldersAndSendsAPickedStatus() {
        statuses()
        val activity = Robolectric.buildActivity(WhatsappActivity::class.java).setup().get()
        lateinit var grid: RecyclerView
        waitFor {
            val tab = activity.supportFragmentManager.fragments.filterIsInstance<StatusFragment>().firstOrNull()
            // Three tiles, one per media file across both folders.
            tab?.view?.findViewById<RecyclerView>(R.id.rvMediaType)?.also { grid = it }?.childCount == 3
        }
        // Seven tabs once the screen is set up.
        assertEquals(7, activity.findViewById<TabLayout>(R.id.tab_layout).tabCount)

        val sent = mutableListOf<SharableMediaFile>()
        // A shared static listener, replaced here so sent media land in a local list.
        FileExplorerSdk.onSendListener = object : FileExplorerSdk.OnSendListener {
            override fun onSharableFiles(shareables: ArrayList<Shareable>) {}
            override fun onShareMedia(mediaFiles: ArrayList<SharableMediaFile>) { sent += mediaFiles }
        }
        // A long click selects the first tile. Which file it is goes unchecked, hence the
        // membership test below.
        grid.getChildAt(0).performLongClick()
        activity.findViewById<View>(R.id.ivSend).performClick()
        assertEquals(1, sent.size)
        assertEquals(true, sent[0].name in listOf("sunset.jpg", "party.mp4", "cake.jpg"))
    }

    @Test
    fun alarmCountsTheStatusesOfBothFolders() {
        statuses()
        val app = RuntimeEnvironment.getApplication()
        // Called with an empty intent, as the alarm would fire it.
        WhatsappAlarmManager().onReceive(app, Intent())
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        // Three counts the media of both folders and skips the .nomedia files.
        assertEquals(listOf("3 new files available!"), posted.map { it.extras.getString(Notification.EXTRA_TEXT) })
        // Tapping the notification opens the status screen.
        assertEquals(WhatsappActivity::class.java.name, shadowOf(posted[0].contentIntent).savedIntent.component!!.className)
    }
}
