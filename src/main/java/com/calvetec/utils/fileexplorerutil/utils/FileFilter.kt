/*
 * Each public getter passes query a function that filters and maps files, and query runs it on the
 * list that storageFiles builds by walking all of shared storage. Images, videos and audio are
 * matched by the MIME type of their extension, and getFiles matches the extension itself, so no
 * file content is read. The folder variants group the matches with byFolder, which keeps the
 * newest-first order both across folders and within each folder. Nothing is cached between calls,
 * so every call walks the storage again.
 */
package com.calvetec.utils.fileexplorerutil.utils

import android.os.Environment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.calvetec.utils.fileexplorerutil.calback.ImageFilterResultCallback
import com.calvetec.utils.fileexplorerutil.entity.AudioFile
import com.calvetec.utils.fileexplorerutil.entity.Directory
import com.calvetec.utils.fileexplorerutil.entity.ImageFile
import com.calvetec.utils.fileexplorerutil.entity.NormalFile
import com.calvetec.utils.fileexplorerutil.entity.VideoFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Finds the device's files of one kind. Each query reads the shared storage on an IO thread and
 * hands its result to the callback on the main thread after the caller's current work, newest
 * files first, while the activity lives.
 */
object FileFilter {

    @JvmStatic
    fun getImages(activity: FragmentActivity, callback: ImageFilterResultCallback<ImageFile>) {
        query(activity, callback) { files ->
            files.filter { it.isOfType("image/") }.map {
                // lastModified is in milliseconds and is cut to whole seconds for the entity, so
                // 5123 ms becomes 5.
                ImageFile(it.absolutePath, it.name, it.lastModified() / 1000, it.length())
            }
        }
    }

    @JvmStatic
    fun getVideos(activity: FragmentActivity, callback: ImageFilterResultCallback<VideoFile>) {
        query(activity, callback) { files ->
            files.filter { it.isOfType("video/") }.map {
                VideoFile(it.absolutePath, it.name, it.lastModified() / 1000, it.length())
            }
        }
    }

    @JvmStatic
    fun getAudios(activity: FragmentActivity, callback: ImageFilterResultCallback<Directory<AudioFile>>) {
        query(activity, callback) { files ->
            byFolder(files.filter { it.isOfType("audio/") }) {
                AudioFile(it.absolutePath, it.name, it.lastModified() / 1000, it.length())
            }
        }
    }

    /**
     * Files whose extension is one of the suffixes, compared without regard to case.
     */
    @JvmStatic
    fun getFiles(
        activity: FragmentActivity,
        fileResultListener: ImageFilterResultCallback<Directory<NormalFile>>,
        suffixes: Array<String>
    ) {
        query(activity, fileResultListener) { files ->
            byFolder(files.filter { file ->
                val suffix = Util.extractFileSuffix(file.name)
                // A name with no extension gives a null suffix, which equals no string, so that
                // file never matches.
                suffixes.any { it.equals(suffix, ignoreCase = true) }
            }) {
                NormalFile(it.absolutePath, it.name, it.lastModified() / 1000, it.length())
            }
        }
    }

    @JvmStatic
    fun getImageFolders(activity: FragmentActivity, callback: ImageFilterResultCallback<Directory<ImageFile>>) {
        query(activity, callback) { files ->
            byFolder(files.filter { it.isOfType("image/") }) {
                ImageFile(it.absolutePath, it.name, it.lastModified() / 1000, it.length())
            }
        }
    }

    @JvmStatic
    fun getVideoFolders(activity: FragmentActivity, callback: ImageFilterResultCallback<Directory<VideoFile>>) {
        query(activity, callback) { files ->
            byFolder(files.filter { it.isOfType("video/") }) {
                VideoFile(it.absolutePath, it.name, it.lastModified() / 1000, it.length())
            }
        }
    }

    /**
     * Every file of the shared storage outside hidden folders, hidden files left out, newest first.
     */
    fun storageFiles(): List<File> {
        val root = Environment.getExternalStorageDirectory()
        // onEnter keeps the walk out of folders whose names start with a dot, but the root is
        // entered whatever its name. The sort needs every element, so the whole tree is walked
        // before anything is returned.
        return root.walkTopDown()
            .onEnter { it == root || !it.name.startsWith(".") }
            .filter { it.isFile && !it.name.startsWith(".") }
            .sortedByDescending { it.lastModified() }
            .toList()
    }

    /**
     * A null MIME type, from a missing or unknown extension, does not equal true, so such a file
     * matches no kind.
     */
    private fun File.isOfType(prefix: String) = FileUtils.getMimeType(this)?.startsWith(prefix) == true

    /**
     * One Directory per parent folder, in the order the folders' newest files come.
     */
    private fun <T> byFolder(files: List<File>, entity: (File) -> T): List<Directory<T>> {
        val folders = LinkedHashMap<String, Directory<T>>()
        for (file in files) {
            // A file with no parent folder is skipped rather than grouped.
            val parent = file.parentFile ?: continue
            // Folders are keyed by absolute path, so two folders with the same name in different
            // places stay separate. LinkedHashMap keeps the order in which each folder first
            // appears.
            val directory = folders.getOrPut(parent.absolutePath) {
                Directory<T>().apply {
                    name = parent.name
                    path = parent.absolutePath
                }
            }
            directory.files.add(entity(file))
            // Set again after every add, so it always equals the list's size.
            directory.numberOfFiles = directory.files.size
        }
        return folders.values.toList()
    }

    private fun <T> query(
        activity: FragmentActivity,
        callback: ImageFilterResultCallback<T>,
        select: (List<File>) -> List<T>
    ) {
        // The launch is dispatched rather than run at once, so the callback comes after the
        // caller's current work. The coroutine is cancelled with the activity's lifecycle, and the
        // callback then never comes.
        activity.lifecycleScope.launch(Dispatchers.Main) {
            // select runs inside the IO context as well, so filtering and MIME lookups also stay
            // off the main thread.
            val result = withContext(Dispatchers.IO) { select(storageFiles()) }
            callback.onResult(result)
        }
    }
}
