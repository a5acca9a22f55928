package com.calvetec.utils.fileexplorerutil

import android.content.ContentProvider
import android.content.ContentValues
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.os.Process
import android.provider.MediaStore
import androidx.core.content.FileProvider
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import java.io.File
import java.time.Duration

/**
 * A fresh emulated shared storage for one test (with its Download folder), all-files access granted,
 * the app's FileProvider and a media store that indexes the storage's files.
 */
fun emulatedStorage(): File {
    val app = RuntimeEnvironment.getApplication()
    // one place for every test, as on a device: FileProvider keeps the storage root it first saw
    val root = File("target/emulated-storage").absoluteFile.apply { deleteRecursively(); mkdirs() }.toPath()
    ShadowEnvironment.setExternalStorageDirectory(root)
    ShadowEnvironment.setExternalStoragePublicDirectory(root)
    ShadowEnvironment.addExternalDir(root.toString())
    shadowOf(app.packageManager).setPackagesForUid(Process.myUid(), app.packageName)
    Robolectric.buildContentProvider(FileProvider::class.java).create(ProviderInfo().apply {
        authority = "${app.packageName}.fileprovider"
        grantUriPermissions = true
    })
    Robolectric.setupContentProvider(MediaIndex::class.java, MediaStore.AUTHORITY)
    return root.toFile().apply { File(this, "Download").mkdirs() }
}

/** Writes a file under this folder, modified the given number of minutes ago. */
fun File.put(path: String, text: String = "x", minutesAgo: Int = 0): File =
    File(this, path).apply {
        parentFile!!.mkdirs()
        writeText(text)
        setLastModified(System.currentTimeMillis() - minutesAgo * 60_000L)
    }

/** Runs the main looper until the condition holds, giving background work up to 10 s. */
fun waitFor(condition: () -> Boolean) {
    repeat(500) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        if (condition()) return
        Thread.sleep(20)
    }
    fail("condition not met in time")
}

/**
 * The device's media store as a query sees it: every file of the shared storage with the asked
 * columns, newest first.
 */
class MediaIndex : ContentProvider() {
    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor {
        val columns = projection ?: arrayOf(MediaStore.MediaColumns.DATA)
        val cursor = MatrixCursor(columns)
        Environment.getExternalStorageDirectory().walkTopDown().filter { it.isFile }
            .sortedByDescending { it.lastModified() }.forEach { file ->
                cursor.addRow(columns.map {
                    when (it) {
                        MediaStore.MediaColumns.DATA -> file.absolutePath
                        MediaStore.MediaColumns.DISPLAY_NAME -> file.name
                        MediaStore.MediaColumns.DATE_MODIFIED -> file.lastModified() / 1000
                        else -> file.absolutePath.hashCode().toLong()
                    }
                })
            }
        return cursor
    }

    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}
