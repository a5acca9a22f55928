/*
 * Covers the pickers. pickerFromMore clicks a tile on the More screen, checks that the intent
 * started for a result names the expected picker, builds the picker from that intent and waits for
 * its rows. Picking rows and pressing send hands the selection to App's listener, which starts
 * ConnectionActivity. sent() checks that start and reads the shared SharableFiles selection. The
 * image picker instead returns its picks to its caller in a result intent.
 */
package com.calvetec.utils.fileexplorerutil

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calvetec.shareme.activity.ConnectionActivity
import com.calvetec.shareme.base.App
import com.calvetec.shareme.util.SharableFiles
import com.calvetec.utils.fileexplorerutil.activity.AudioPickActivity
import com.calvetec.utils.fileexplorerutil.activity.ImagePickActivity
import com.calvetec.utils.fileexplorerutil.activity.MoreActivity
import com.calvetec.utils.fileexplorerutil.activity.NormalFilePickActivity
import com.calvetec.utils.fileexplorerutil.entity.ImageFile
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * App as the application, unlike the other suites, so that its send listener is in place.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class PickersTest {

    /** Opens the picker a tile of the More screen starts, once it lists the given rows. */
    private fun pickerFromMore(tile: Int, pickerClass: Class<out Activity>, rows: Int): Pair<Activity, RecyclerView> {
        val more = Robolectric.buildActivity(MoreActivity::class.java).setup().get()
        more.findViewById<View>(tile).performClick()
        // Requires the tile to start the picker for a result; a plain start leaves this null and
        // the test throws.
        val started = shadowOf(more).nextStartedActivityForResult.intent
        assertEquals(pickerClass.name, started.component!!.className)
        val picker = Robolectric.buildActivity(pickerClass, started).setup().get()
        val list = picker.findViewById<RecyclerView>(R.id.rv_image_pick)
        // Waits for exactly this many laid-out rows. A picker listing extra files times out here.
        waitFor { list.childCount == rows }
        return picker to list
    }

    /** The files the app's own listener (App) handed to the sender's connection screen. */
    private fun sent(): List<String> {
        // Read from the application's shadow, since the listener starts the screen from there
        // rather than from the picker.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(ConnectionActivity::class.java.name, started.component!!.className)
        return SharableFiles.selectedSharableFiles.map { it.fileName }
    }

    @Test
    fun documentsPickerListsTheDocumentsAndSendsThePickedOne() {
        val storage = emulatedStorage()
        // An upper-case extension must still count as a document.
        storage.put("Download/plan.PDF")
        storage.put("Documents/budget.xlsx", minutesAgo = 1)
        storage.put("Download/slides.pptx", minutesAgo = 2)
        // Not a document, so only 3 rows are expected.
        storage.put("Music/song.mp3")
        val (picker, list) = pickerFromMore(R.id.rlDocuments, NormalFilePickActivity::class.java, 3)
        // Rows come newest first: plan.PDF at 0 minutes, budget.xlsx at 1, slides.pptx at 2.
        assertEquals(listOf("plan.PDF", "budget.xlsx", "slides.pptx"),
            (0 until 3).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_file_title).text.toString() })

        // Index 2 is slides.pptx, the only file expected in sent().
        list.getChildAt(2).performClick()
        picker.findViewById<View>(R.id.ivSend).performClick()

        assertEquals(listOf("slides.pptx"), sent())
    }

    @Test
    fun musicPickerSendsThePickedSongs() {
        val storage = emulatedStorage()
        storage.put("Music/song.mp3")
        // m4a counts as audio. The pdf is left out, so 2 rows.
        storage.put("Recordings/talk.m4a", minutesAgo = 1)
        storage.put("Download/doc.pdf")
        val (picker, list) = pickerFromMore(R.id.rlAudios, AudioPickActivity::class.java, 2)

        list.getChildAt(0).performClick()
        // Both rows picked. They are sent in list order, newest first.
        list.getChildAt(1).performClick()
        picker.findViewById<View>(R.id.ivSend).performClick()

        assertEquals(listOf("song.mp3", "talk.m4a"), sent())
    }

    @Test
    fun imagePickerReturnsThePickedImagesToItsCaller() {
        val storage = emulatedStorage()
        storage.put("DCIM/a.jpg")
        storage.put("Pictures/b.png")
        storage.put("Download/doc.pdf")
        val app = RuntimeEnvironment.getApplication()
        // Built directly with an explicit intent, not reached through More.
        val picker = Robolectric.buildActivity(ImagePickActivity::class.java, Intent(app, ImagePickActivity::class.java)).setup().get()
        val list = picker.findViewById<RecyclerView>(R.id.rv_image_pick)
        // the day's header, then its two images
        waitFor { list.adapter?.itemCount == 3 && list.childCount == 3 }
        val done = picker.findViewById<View>(R.id.tv_done)
        // With nothing picked, Done only shows the toast below and returns no result.
        done.performClick()
        assertEquals("Please select atleast one image to continue!", ShadowToast.getTextOfLatestToast())

        // Children 1 and 2 are the two images after the single day header, both written just now.
        list.getChildAt(1).performClick()
        list.getChildAt(2).performClick()
        done.performClick()
        val picked = shadowOf(picker).resultIntent.getParcelableArrayListExtra<ImageFile>("ResultPickImage")!!
        // Sorted, since the order of the returned images is not what is under test.
        assertEquals(listOf("a.jpg", "b.png"), picked.map { it.name }.sorted())
    }
}
