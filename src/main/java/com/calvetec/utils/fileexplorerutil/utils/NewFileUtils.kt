package com.calvetec.utils.fileexplorerutil.utils

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.view.animation.AnimationUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.calvetec.utils.fileexplorerutil.AppConstant
import com.calvetec.utils.fileexplorerutil.R
import com.calvetec.utils.fileexplorerutil.calback.GetLocalFilesListener
import com.calvetec.utils.fileexplorerutil.calback.OnRecentFilesRefreshListener
import com.calvetec.utils.fileexplorerutil.model.Shareable
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.ln
import kotlin.math.pow

/**
 * The recent-files and local-files screens' helpers: counts and lists of the device's files by
 * kind, dates, sizes and the background-task runner.
 */
object NewFileUtils {
    private val DOCUMENT_SUFFIXES = setOf("txt", "xlsx", "xls", "doc", "docx", "ppt", "pptx", "pdf", "odt", "csv")
    private val ARCHIVE_SUFFIXES = setOf("zip", "rar", "7z")

    /** File counts of the WhatsApp statuses and the Downloads folder, as of initialise. */
    var whatsappCount = ""
        private set
    var downloadsCount = ""
        private set

    private var refreshListener: OnRecentFilesRefreshListener? = null

    /** Told when a folder's files changed on the folder screen. */
    val recentFilesRefreshListener: OnRecentFilesRefreshListener?
        get() = refreshListener

    fun setRecentFilesRefreshListener(listener: OnRecentFilesRefreshListener) {
        refreshListener = listener
    }

    fun initialise(context: Context) {
        var statuses = countFiles(File(AppConstant.WHATSAPP_BASE_PATH + ".Statuses"))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            statuses += countFiles(File(AppConstant.WHATSAPP_BASE_PATH_SCOPED + ".Statuses"))
        }
        whatsappCount = statuses.toString()
        downloadsCount = countFiles(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        ).toString()
    }

    /**
     * The number of files in the folder the app saves received files to (storage root plus the
     * app's label).
     */
    fun getReceived(context: Context): String {
        val label = context.applicationInfo.loadLabel(context.packageManager)
        return countFiles(File(Environment.getExternalStorageDirectory(), label.toString())).toString()
    }

    /**
     * Reads the storage in the background and reports, while the owner lives: the image, video
     * and music counts, and the apps, documents and archives as lists. The reports come after
     * the caller's current work on the main thread (a fragment calls this before its view is set
     * up).
     */
    fun getFileTypes(tag: String, listener: GetLocalFilesListener, owner: LifecycleOwner, context: Context) {
        owner.lifecycleScope.launch(Dispatchers.Main + CoroutineName(tag)) {
            val files = withContext(Dispatchers.IO) { FileFilter.storageFiles() }
            var images = 0
            var videos = 0
            var music = 0
            val apps = ArrayList<Shareable>()
            val documents = ArrayList<Shareable>()
            val archives = ArrayList<Shareable>()
            for (file in files) {
                val mimeType = getMimeType(file) ?: continue
                val suffix = Util.extractFileSuffix(file.name)?.lowercase(Locale.ROOT)
                when {
                    mimeType.startsWith("image/") -> images++
                    mimeType.startsWith("video/") -> videos++
                    mimeType.startsWith("audio/") -> music++
                    suffix == "apk" -> apps.add(shareable(file, mimeType))
                    suffix in DOCUMENT_SUFFIXES -> documents.add(shareable(file, mimeType))
                    suffix in ARCHIVE_SUFFIXES -> archives.add(shareable(file, mimeType))
                }
            }
            listener.getImageCount(images)
            listener.getVideosCount(videos)
            listener.getMusicCount(music)
            listener.getApps(apps)
            listener.getDocuments(documents)
            listener.getArchives(archives)
        }
    }

    /** For example "05 Mar 2024". */
    fun getDateString(date: Date): String = SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(date)

    fun runLayoutAnimation(recyclerView: RecyclerView) {
        recyclerView.layoutAnimation =
            AnimationUtils.loadLayoutAnimation(recyclerView.context, R.anim.hippo_layout_animation_from_bottom)
        recyclerView.adapter?.notifyDataSetChanged()
        recyclerView.scheduleLayoutAnimation()
    }

    /**
     * A byte count for people: 1536 gives "1.5 KB" in binary units (si false) and "1.5 kB" in
     * decimal ones.
     */
    @JvmStatic
    fun sizeExpression(bytes: Long, si: Boolean): String {
        val unit = if (si) 1000 else 1024
        if (bytes < unit) return "$bytes B"
        val exp = (ln(bytes.toDouble()) / ln(unit.toDouble())).toInt()
        val prefix = (if (si) "kMGTPE" else "KMGTPE")[exp - 1]
        return String.format(Locale.ROOT, "%.1f %sB", bytes / unit.toDouble().pow(exp), prefix)
    }

    /**
     * Runs doInBackground on an IO thread between onPreExecute and onPostExecute on the scope's
     * thread; progress values passed to doInBackground's publisher reach onProgressUpdate on the
     * main thread.
     */
    fun <R> executeAsyncTask(
        scope: CoroutineScope,
        onPreExecute: () -> Unit,
        doInBackground: suspend (suspend (Int) -> Unit) -> R,
        onPostExecute: (R) -> Unit,
        onProgressUpdate: (Int) -> Unit
    ) = scope.launch {
        onPreExecute()
        val result = withContext(Dispatchers.IO) {
            doInBackground { withContext(Dispatchers.Main) { onProgressUpdate(it) } }
        }
        onPostExecute(result)
    }

    fun getStringValue(cursor: Cursor, column: String): String? {
        val index = cursor.getColumnIndex(column)
        return if (index < 0) null else cursor.getString(index)
    }

    fun getLongValue(cursor: Cursor, column: String): Long {
        val index = cursor.getColumnIndex(column)
        return if (index < 0) 0 else cursor.getLong(index)
    }

    fun getFilenameFromPath(path: String?): String = path?.substringAfterLast('/') ?: ""

    fun getMimeType(file: File): String? = FileUtils.getMimeType(file)

    /**
     * Opens an APK's app when it is installed, otherwise hands the APK to the installer.
     */
    fun checkAndOpen(context: Context, path: String?) {
        if (path == null) return
        val packageName = context.packageManager.getPackageArchiveInfo(path, 0)?.packageName
        val launch = packageName?.let { context.packageManager.getLaunchIntentForPackage(it) }
        if (launch != null) context.startActivity(launch) else FileOpen.openFile(context, File(path))
    }

    private fun countFiles(folder: File): Int = folder.listFiles()?.count { it.isFile && !it.name.startsWith(".") } ?: 0

    private fun shareable(file: File, mimeType: String) = Shareable(
        file.absolutePath.hashCode().toLong(), file.nameWithoutExtension, file.name, mimeType,
        file.lastModified(), file.length(), Uri.fromFile(file), file.absolutePath, false
    )
}
