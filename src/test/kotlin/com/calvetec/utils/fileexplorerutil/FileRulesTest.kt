/*
 * Checks the file-explorer helpers: suffixes and MIME types taken from file names, readable sizes,
 * the image-folder scan over emulated storage, and the order in which recorded files come back.
 * The folder scan answers through a callback, so the test waits for it with waitFor. The DAO is
 * called on a single-thread executor, and its result is taken with get().
 */
package com.calvetec.utils.fileexplorerutil

import android.app.Application
import androidx.fragment.app.FragmentActivity
import com.calvetec.utils.fileexplorerutil.database.FileDatabase
import com.calvetec.utils.fileexplorerutil.database.FileExplorerFile
import com.calvetec.utils.fileexplorerutil.entity.Directory
import com.calvetec.utils.fileexplorerutil.entity.ImageFile
import com.calvetec.utils.fileexplorerutil.utils.FileFilter
import com.calvetec.utils.fileexplorerutil.utils.FileUtils
import com.calvetec.utils.fileexplorerutil.utils.Util
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FileRulesTest {

    @Test
    fun typesComeFromTheLastSuffixWhateverItsCase() {
        // Only the part after the last dot counts: "backup.tar.gz" gives "gz".
        assertEquals("gz", Util.extractFileSuffix("/sdcard/backup.tar.gz"))
        // A dot in a folder name is not a suffix, so a file name with no dot gives null.
        assertNull(Util.extractFileSuffix("/sdcard/v1.2/README"))
        // A trailing dot with nothing after it also gives null.
        assertNull(Util.extractFileSuffix("/sdcard/draft."))
        // Upper-case "JPG" still maps to image/jpeg, so the lookup ignores case.
        assertEquals("image/jpeg", FileUtils.getMimeType(File("/sdcard/DCIM/IMG_1.JPG")))
        assertEquals("application/vnd.android.package-archive", FileUtils.getMimeType(File("app.apk")))
        assertNull(FileUtils.getMimeType(File("/sdcard/Makefile")))
        // 1536 / 1024 = 1.5, shown with one decimal and "KB".
        assertEquals("1.5 KB", FileUtils.getReadableFileSize(1536))
    }

    @Test
    fun imageFoldersSkipHiddenFoldersAndCountTheirImages() {
        val storage = emulatedStorage()
        storage.put("DCIM/Camera/a.jpg")
        storage.put("DCIM/Camera/b.png", minutesAgo = 5)
        // The text file is not an image and the dot-folder is hidden, so neither appears in the
        // result.
        storage.put("DCIM/Camera/notes.txt")
        storage.put("Pictures/Screenshots/s.png", minutesAgo = 1)
        storage.put("DCIM/.thumbnails/t.jpg")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var folders: List<Directory<ImageFile>>? = null
        FileFilter.getImageFolders(activity) { folders = it }
        waitFor { folders != null }
        // Folders are named by their last path part; within Camera, a.jpg (written now) comes
        // before b.png (five minutes older).
        assertEquals(listOf("Camera" to listOf("a.jpg", "b.png"), "Screenshots" to listOf("s.png")),
            folders!!.map { folder -> folder.name to folder.files.map { it.name } })
        // Counts include only images: the text file beside them leaves Camera at 2.
        assertEquals(listOf(2, 1), folders!!.map { it.numberOfFiles })
    }

    @Test
    fun recordedFilesComeBackNewestFirst() {
        val dao = FileDatabase.getInstance(RuntimeEnvironment.getApplication()).filesDao()
        val names = Executors.newSingleThreadExecutor().submit<List<String>> {
            // The expected order follows the last argument, largest first: 3000, 2000, 1000 gives
            // new, mid, old.
            dao.insert(FileExplorerFile("old.pdf", "/Download/old.pdf", 3, 1_000))
            dao.insert(FileExplorerFile("new.mp4", "/Download/new.mp4", 2, 3_000))
            dao.insert(FileExplorerFile("mid.jpg", "/Download/mid.jpg", 1, 2_000))
            // Only these three names are kept, so rows already in the shared database instance
            // don't change the result.
            dao.getAllNotes().map { it.name }.filter { it in setOf("old.pdf", "new.mp4", "mid.jpg") }
        }.get()
        assertEquals(listOf("new.mp4", "mid.jpg", "old.pdf"), names)
    }
}
