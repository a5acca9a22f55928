package com.calvetec.utils.fileexplorerutil

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calvetec.shareme.activity.ConnectionActivity
import com.calvetec.shareme.base.App
import com.calvetec.shareme.util.SharableFiles
import com.calvetec.utils.fileexplorerutil.activity.AudioPickActivity
import com.calvetec.utils.fileexplorerutil.activity.MoreActivity
import com.calvetec.utils.fileexplorerutil.activity.NormalFilePickActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class PickersTest {

    /** Opens the picker a tile of the More screen starts, once it lists the given rows. */
    private fun pickerFromMore(tile: Int, pickerClass: Class<out Activity>, rows: Int): Pair<Activity, RecyclerView> {
        val more = Robolectric.buildActivity(MoreActivity::class.java).setup().get()
        more.findViewById<View>(tile).performClick()
        val started = shadowOf(more).nextStartedActivityForResult.intent
        assertEquals(pickerClass.name, started.component!!.className)
        val picker = Robolectric.buildActivity(pickerClass, started).setup().get()
        val list = picker.findViewById<RecyclerView>(R.id.rv_image_pick)
        waitFor { list.childCount == rows }
        return picker to list
    }

    /** The files the app's own listener (App) handed to the sender's connection screen. */
    private fun sent(): List<String> {
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(ConnectionActivity::class.java.name, started.component!!.className)
        return SharableFiles.selectedSharableFiles.map { it.fileName }
    }

    @Test
    fun documentsPickerListsTheDocumentsAndSendsThePickedOne() {
        val storage = emulatedStorage()
        storage.put("Download/plan.PDF")
        storage.put("Documents/budget.xlsx", minutesAgo = 1)
        storage.put("Download/slides.pptx", minutesAgo = 2)
        storage.put("Music/song.mp3")
        val (picker, list) = pickerFromMore(R.id.rlDocuments, NormalFilePickActivity::class.java, 3)
        assertEquals(listOf("plan.PDF", "budget.xlsx", "slides.pptx"),
            (0 until 3).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_file_title).text.toString() })

        list.getChildAt(2).performClick()
        picker.findViewById<View>(R.id.ivSend).performClick()

        assertEquals(listOf("slides.pptx"), sent())
    }

    @Test
    fun musicPickerSendsThePickedSongs() {
        val storage = emulatedStorage()
        storage.put("Music/song.mp3")
        storage.put("Recordings/talk.m4a", minutesAgo = 1)
        storage.put("Download/doc.pdf")
        val (picker, list) = pickerFromMore(R.id.rlAudios, AudioPickActivity::class.java, 2)

        list.getChildAt(0).performClick()
        list.getChildAt(1).performClick()
        picker.findViewById<View>(R.id.ivSend).performClick()

        assertEquals(listOf("song.mp3", "talk.m4a"), sent())
    }
}
