/*
 * Walks StorageActivity opened on the Download folder. It lists the folder's entries, enters a
 * subfolder, goes back, and finally opens a text file in TextReaderActivity, whose content and
 * title are checked.
 */
package com.calvetec.utils.fileexplorerutil

import android.app.Application
import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calvetec.utils.fileexplorerutil.activity.StorageActivity
import com.calvetec.utils.fileexplorerutil.activity.TextReaderActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StorageBrowserTest {

    /**
     * Names of the laid-out rows only, not of every adapter item.
     */
    private fun RecyclerView.names(): List<String> = (0 until childCount).map {
        getChildAt(it).findViewById<TextView>(R.id.tvDirectoryName).text.toString()
    }

    @Test
    fun browsesDownloadsFolderByFolderAndOpensATextFile() {
        val storage = emulatedStorage()
        storage.put("Download/notes.txt", "shopping: milk, bread")
        storage.put("Download/Docs/plan.pdf")
        // A dot file that must not be listed, which leaves 2 rows.
        storage.put("Download/.hidden")
        val activity = Robolectric.buildActivity(StorageActivity::class.java,
            Intent().putExtra("downloads", true)).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_image_pick)

        waitFor { list.childCount == 2 }
        // The folder comes before the file.
        assertEquals(listOf("Docs", "notes.txt"), list.names())

        list.getChildAt(0).performClick()
        waitFor { list.names() == listOf("plan.pdf") }
        // Back goes up one folder instead of finishing the screen.
        activity.onBackPressed()
        waitFor { list.names() == listOf("Docs", "notes.txt") }

        // Row 1 is notes.txt; a click starts the reader.
        list.getChildAt(1).performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(TextReaderActivity::class.java.name, opened.component!!.className)
        val reader = Robolectric.buildActivity(TextReaderActivity::class.java, opened).setup().get()
        // The reader shows the file's text as written by put.
        assertEquals("shopping: milk, bread", reader.findViewById<TextView>(R.id.textFile).text.toString())
        assertEquals("notes.txt", reader.findViewById<TextView>(R.id.tv_toolbar_name).text.toString())
    }
}
