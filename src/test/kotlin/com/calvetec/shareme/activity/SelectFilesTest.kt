package com.calvetec.shareme.activity

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.calvetec.shareme.R
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment
import java.io.File

/** Each tab of the send picker adds what is tapped to the selection count. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class SelectFilesTest {

    /** The device's media index with one video, one picture and one song. */
    open class MediaIndex : ContentProvider() {
        open val songAlbum = 0
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor {
            val path = uri.path!!
            val row: Map<String, Any?> = when {
                path.contains("video") -> mapOf("_id" to 11, "title" to "trip", "_display_name" to "trip.mp4", "bucket_display_name" to "Camera", "duration" to 61000, "date_modified" to 1_700_000_000, "_size" to 5000, "mime_type" to "video/mp4")
                path.contains("images") -> mapOf("_id" to 12, "title" to "cat", "_display_name" to "cat.jpg", "bucket_display_name" to "Camera", "date_modified" to 1_700_000_000, "_size" to 3000, "mime_type" to "image/jpeg")
                path.contains("albums") -> mapOf("_id" to 0, "album" to "Hits", "album_art" to null)
                path.contains("audio") -> mapOf("_id" to 13, "title" to "Song", "artist" to "Band", "_data" to "/music/song.mp3", "album_id" to songAlbum, "_display_name" to "song.mp3", "date_modified" to 1_700_000_000, "_size" to 4000, "mime_type" to "audio/mpeg")
                else -> return MatrixCursor(arrayOf("_data"))
            }
            return MatrixCursor(row.keys.toTypedArray()).apply { addRow(row.values.toTypedArray()) }
        }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    /** The same index, but the song's album id has no album row. */
    class IndexWithoutTheSongsAlbum : MediaIndex() {
        override val songAlbum = 7
    }

    @Test
    fun pickingInEachTabUpdatesTheSelectionCount() {
        val app = RuntimeEnvironment.getApplication()
        Robolectric.setupContentProvider(MediaIndex::class.java, MediaStore.AUTHORITY)
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        ShadowEnvironment.addExternalDir("sdcard")
        File(Environment.getExternalStorageDirectory(), "readme.txt").writeText("hello")
        val picker = Robolectric.buildActivity(SelectFilesActivity::class.java).setup().get()
        val tabs = picker.findViewById<TabLayout>(R.id.tabLayout)
        val pager = picker.findViewById<ViewPager2>(R.id.view_pager)
        val count = picker.findViewById<TextView>(R.id.selectedLayoutButton)
        // the tabs' pages take the height the bars leave, and Next shows
        assertTrue(pager.height > 0 && picker.findViewById<View>(R.id.nextLayoutButton).run { isShown && height > 0 })
        for (tab in 0 until 5) {
            tabs.getTabAt(tab)!!.select()
            shadowOf(Looper.getMainLooper()).idle()
            val page = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(tab)!!.itemView
            // the files tab opens the internal storage to list its files
            page.findViewById<View>(R.id.homeStorage)?.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val row = firstRow(page)
            // a row is picked by tapping it, its mark or its icon, as each list takes the tap
            for (target in listOf(row, row.findViewById(R.id.selector), row.findViewById<View>(R.id.image)))
                if (count.text.toString() != "Selected(${tab + 1})") target.performClick()
            assertEquals("tab $tab", "Selected(${tab + 1})", count.text.toString())
        }
        // the pictures' date group and the songs' letter group: the header off, its item alone,
        // then the whole group again, which keeps the item picked once
        for ((tab, list) in listOf(3 to R.id.videoRecycler, 4 to R.id.musicRecycler)) {
            tabs.getTabAt(tab)!!.select()
            val group = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(tab)!!.itemView.findViewById<RecyclerView>(list)
            for ((row, target) in listOf(0 to R.id.selector, 1 to View.NO_ID, 0 to R.id.selector)) tap(group, row, target)
        }
        assertEquals("Selected(5)", count.text.toString())
        // a folder ticked after one of its files adds only the other, and unticked takes both out
        File(Environment.getExternalStorageDirectory(), "Docs").mkdir()
        for (name in listOf("a.txt", "b.txt")) File(Environment.getExternalStorageDirectory(), "Docs/$name").writeText(name)
        tabs.getTabAt(0)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        val files = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(0)!!.itemView
        val folder = files.findViewById<RecyclerView>(R.id.filesRecycler)
        picker.onBackPressed()
        files.findViewById<View>(R.id.homeStorage).performClick()
        tap(folder, 0) // opens Docs
        tap(folder, 0) // picks a.txt
        picker.onBackPressed()
        tap(folder, 0, R.id.selector)
        val ticked = count.text.toString()
        tap(folder, 0, R.id.selector)
        assertEquals("Selected(7) Selected(5)", "$ticked ${count.text}")
    }

    @Test
    fun aSongWhoseAlbumHasNoRowIsListedUnderOthers() {
        Robolectric.setupContentProvider(IndexWithoutTheSongsAlbum::class.java, MediaStore.AUTHORITY)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        val picker = Robolectric.buildActivity(SelectFilesActivity::class.java).setup().get()
        picker.findViewById<TabLayout>(R.id.tabLayout).getTabAt(4)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        val page = (picker.findViewById<ViewPager2>(R.id.view_pager).getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(4)!!.itemView
        page.findViewById<View>(R.id.music_album).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val songs = page.findViewById<RecyclerView>(R.id.musicRecycler)
        val rows = (0 until songs.adapter!!.itemCount).map { songs.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.text).text.toString() }
        assertEquals(listOf("Others (1)", "Song"), rows)
    }

    /** Taps a row of the list once it is laid out, or the row's view with the given id. */
    private fun tap(list: RecyclerView, row: Int, target: Int = View.NO_ID) {
        shadowOf(Looper.getMainLooper()).idle()
        list.findViewHolderForAdapterPosition(row)!!.itemView.let { it.findViewById<View>(target) ?: it }.performClick()
    }

    /** The first row of the page's list that shows something to pick. */
    private fun firstRow(view: View): View {
        if (view is RecyclerView && view.isShown && view.childCount > 0 && view.id != R.id.pathRecycler) {
            return (0 until view.childCount).map { view.getChildAt(it) }.first { it.findViewById<View>(R.id.selector)?.isShown == true }
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) {
            runCatching { return firstRow(view.getChildAt(i)) }
        }
        throw NoSuchElementException()
    }
}
