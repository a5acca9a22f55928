/*
 * Drives the media screens over an emulated storage. Files written with put are indexed newest
 * first by MediaIndex. MediaActivity lists them in its Files or Folders tab, and a click starts a
 * pager activity, which each test then builds from the captured intent. Listing finishes
 * asynchronously, so every check on rows goes through waitFor. Each test first calls
 * emulatedStorage, which wipes the shared root, so no files carry over between tests.
 */
package com.calvetec.utils.fileexplorerutil

import android.app.Application
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.calvetec.utils.fileexplorerutil.activity.ImagePagerActivity
import com.calvetec.utils.fileexplorerutil.activity.MediaActivity
import com.calvetec.utils.fileexplorerutil.activity.VideoPagerActivity
import com.calvetec.utils.fileexplorerutil.fragment.FilesFragment
import com.calvetec.utils.fileexplorerutil.fragment.FolderFragment
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MediaScreensTest {

    /** The Files tab's grid of a media screen, once it lists the given number of rows. */
    private fun filesGrid(activity: MediaActivity, rows: Int): RecyclerView {
        // Assigned inside the condition whenever the tab's grid is found. waitFor only returns
        // once the condition holds, so grid is always set by the return.
        lateinit var grid: RecyclerView
        waitFor {
            // Looked up on every round because the tab fragment may not be attached yet.
            // firstOrNull then gives null, and the condition stays false.
            val tab = activity.supportFragmentManager.fragments.filterIsInstance<FilesFragment>().firstOrNull()
            // childCount counts laid-out views, day headers included, not adapter items.
            tab?.view?.findViewById<RecyclerView>(R.id.rvFiles)?.also { grid = it }?.childCount == rows
        }
        return grid
    }

    @Test
    fun imagesListByDayAndOpenInThePager() {
        val storage = emulatedStorage()
        storage.put("DCIM/Camera/today.jpg")
        // 3 * 24 * 60 = 4320 minutes, three days back, so old.png falls under a different day
        // header from today.jpg.
        storage.put("Pictures/old.png", minutesAgo = 3 * 24 * 60)
        // Not an image, so it must stay out of the grid. The 4 rows are two headers and two
        // images.
        storage.put("Download/song.mp3")
        val activity = Robolectric.buildActivity(MediaActivity::class.java).setup().get()

        // a day header above each day's images
        val grid = filesGrid(activity, 4)
        // Children run header, today.jpg, header, old.png, so index 3 is old.png.
        grid.getChildAt(3).performClick()

        val pager = shadowOf(activity).nextStartedActivity
        assertEquals(ImagePagerActivity::class.java.name, pager.component!!.className)
        // The position counts images only, headers skipped. In the list today.jpg, old.png, the
        // clicked old.png is 1.
        assertEquals(1, pager.getIntExtra("pos", -1))
        // The shared list the pager reads, newest first as MediaIndex sorts it.
        assertEquals(listOf("today.jpg", "old.png"), AppConstant.imagesList.map { it.name })
        val images = Robolectric.buildActivity(ImagePagerActivity::class.java, pager).setup().get()
        // The pager holds every image, not just the clicked one.
        assertEquals(2, images.findViewById<RecyclerView>(R.id.rvImages).adapter!!.itemCount)
    }

    @Test
    fun videosOpenInTheVideoPager() {
        val storage = emulatedStorage()
        storage.put("Movies/clip.mp4")
        storage.put("DCIM/Camera/today.jpg")
        // Type 1 makes the screen list videos instead of images.
        val activity = Robolectric.buildActivity(MediaActivity::class.java, Intent().putExtra("type", 1)).setup().get()

        // One header and clip.mp4. The jpg is left out, so child 1 is the clip.
        filesGrid(activity, 2).getChildAt(1).performClick()

        val pager = shadowOf(activity).nextStartedActivity
        assertEquals(VideoPagerActivity::class.java.name, pager.component!!.className)
        assertEquals(listOf("clip.mp4"), AppConstant.videoList.map { it.name })
        val videos = Robolectric.buildActivity(VideoPagerActivity::class.java, pager).setup().get()
        // The video pager reuses the rvImages id, and its only item is the clip.
        assertEquals(1, videos.findViewById<RecyclerView>(R.id.rvImages).adapter!!.itemCount)
    }

    @Test
    fun foldersTabOpensAFolderOfImages() {
        val storage = emulatedStorage()
        storage.put("DCIM/Camera/a.jpg")
        storage.put("DCIM/Camera/b.jpg")
        // A second folder, a minute older, so the Folders tab gets two rows.
        storage.put("Pictures/Screenshots/s.png", minutesAgo = 1)
        val activity = Robolectric.buildActivity(MediaActivity::class.java).setup().get()
        // Tabs are added after setup, and getTabAt(1) would be null before then.
        waitFor { activity.findViewById<TabLayout>(R.id.tab_layout).tabCount == 2 }
        activity.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        lateinit var grid: RecyclerView
        waitFor {
            val tab = activity.supportFragmentManager.fragments.filterIsInstance<FolderFragment>().firstOrNull()
            // Two folder rows, Camera and Screenshots.
            tab?.view?.findViewById<RecyclerView>(R.id.rvFiles)?.also { grid = it }?.childCount == 2
        }
        // The first row then shows two items, the count only Camera's a.jpg and b.jpg give.
        grid.getChildAt(0).performClick()
        // The same grid now shows the folder's files, and both its items and its laid-out views
        // must reach 2.
        waitFor { grid.adapter!!.itemCount == 2 && grid.childCount == 2 }
    }
}
