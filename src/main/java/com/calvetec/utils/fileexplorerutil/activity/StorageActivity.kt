/*
 * Shows the contents of a storage folder as a list. The user can move down into subfolders, open
 * files with a viewer chosen by type, and pick several non-folder entries to hand to a send
 * listener. The current folder lives in basePath: onCreate picks the starting root from intent
 * extras, folder clicks and back presses change it, and loadData rebuilds the list from it. Clicks
 * reach the activity through the onItemClick callback given to StorageAdapter, while isSelectionOn
 * and selectedFiles hold the multi-selection state. The list is filled only when loadData runs:
 * from permissionGranted, from folder or back navigation, or from onResume after an image was
 * viewed.
 */
package com.calvetec.utils.fileexplorerutil.activity

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calvetec.utils.fileexplorerutil.AppConstant
import com.calvetec.utils.fileexplorerutil.FileExplorerSdk
import com.calvetec.utils.fileexplorerutil.R
import com.calvetec.utils.fileexplorerutil.adapter.StorageAdapter
import com.calvetec.utils.fileexplorerutil.calback.OnItemClick
import com.calvetec.utils.fileexplorerutil.entity.Directory
import com.calvetec.utils.fileexplorerutil.entity.NormalFile
import com.calvetec.utils.fileexplorerutil.entity.SharableMediaFile
import com.calvetec.utils.fileexplorerutil.pdfviewer.PDFView
import com.calvetec.utils.fileexplorerutil.utils.FileOpen
import com.calvetec.utils.fileexplorerutil.utils.FileUtils
import com.calvetec.utils.fileexplorerutil.utils.Util
import java.io.File
import java.util.ArrayList
import java.util.Comparator
import java.util.Locale

class StorageActivity : BaseActivity() {
    /**
     * Codes that loadData stores in Directory.type to mark an entry as image, video, document or
     * other; folders get ITEM_DIRECTORY, which is 0.
     */
    private val ITEM_IMAGE = 1
    private val ITEM_VIDEO = 2
    private val ITEM_FILE = 3
    private val ITEM_AUDIO = 4
    private val ITEM_OTHER = 5
    private var ITEM_DIRECTORY = 0
    private var linearLayoutManager: LinearLayoutManager? = null
    private var mRecyclerView: RecyclerView? = null
    private var storageAdapter: StorageAdapter? = null
    /**
     * The folder being listed. It starts at the external storage root and may be replaced from
     * intent extras in onCreate. A folder click extends it by one name, and a back press cuts it
     * back to its parent.
     */
    private var basePath: File = Environment.getExternalStorageDirectory()
    private var myToolbar: Toolbar? = null
    private var textView: TextView? = null
    private var darkMode = false
    private var noFiles: LinearLayout? = null
    private var ivSend: AppCompatImageView? = null
    /**
     * Set when an image is opened in ViewImageActivity, so that onResume reloads the folder once
     * on return and then clears it.
     */
    private var refreshData = false
    /**
     * Exact MIME strings compared against FileUtils.getMimeType to class a file as an image; any
     * other image type falls through to the later checks in loadData.
     */
    var imageSelectionArgs: ArrayList<String> = ArrayList(
        listOf(
            "image/jpeg",
            "image/png",
            "image/jpg",
            "image/gif"
        )
    )
    /**
     * True while multi-selection is active. Clicks then toggle entries in selectedFiles instead of
     * opening them, and the first back press leaves this mode instead of navigating.
     */
    var isSelectionOn = false
    /**
     * These are file suffixes, not MIME strings; loadData compares them with the result of
     * Util.extractFileSuffix for a path to mark documents as ITEM_FILE.
     */
    val mimeTypes = arrayOf(
        "txt",
        "xlsx",
        "xls",
        "doc",
        "docx",
        "ppt",
        "pptx",
        "pdf",
        "odt",
        "apk",
        "csv",
        "sql",
        "psd"
    )
    /**
     * Entries chosen in selection mode. onLongClick and chooseFile fill it, onBackPressed clears
     * it, and the send button turns it into SharableMediaFile objects.
     */
    var selectedFiles = arrayListOf<Directory<*>>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_storage)
        myToolbar = findViewById(R.id.my_toolbar)
        setSupportActionBar(myToolbar)
        textView = myToolbar?.findViewById(R.id.tv_toolbar_name)
        mRecyclerView = findViewById(R.id.rv_image_pick)
        noFiles = findViewById(R.id.noFiles)
        ivSend = findViewById(R.id.ivSend)
        setToolbar(textView, getString(R.string.storage_picker))
        // Only the first true extra among downloads, whatsapp and received takes effect.
        // onBackPressed checks the same extras to find the root, so both places must build the
        // same paths.
        if (intent.getBooleanExtra("downloads", false)) {
            setToolbar(textView, getString(R.string.downloads))
            basePath =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        } else if (intent.getBooleanExtra("whatsapp", false)) {
            setToolbar(textView, getString(R.string.whatsapp))
            basePath = File(AppConstant.WHATSAPP_STORY_PATH)
        } else if (intent.getBooleanExtra("received", false)) {
            setToolbar(textView, "Received")
            // The received folder sits at the top level of external storage and is named after
            // this app's label, as loaded from the package manager.
            basePath =
                File(Environment.getExternalStorageDirectory().absolutePath + "/" + applicationContext.applicationInfo.loadLabel(
                    applicationContext.packageManager
                ));
        }
        darkMode = intent.getBooleanExtra("DARKMODE", false)

        if (darkMode) {
            mRecyclerView?.setBackgroundColor(
                ContextCompat.getColor(this, R.color.dark_mode_color)
            )
        } else {
            mRecyclerView?.setBackgroundColor(ContextCompat.getColor(this, R.color.white))
        }
        // The adapter starts empty; loadData later swaps in a new StorageAdapter but keeps this
        // layout manager.
        linearLayoutManager = LinearLayoutManager(this)
        storageAdapter = StorageAdapter(ArrayList(), onItemClick)
        mRecyclerView?.adapter = storageAdapter
        mRecyclerView?.layoutManager = linearLayoutManager

    }

    /**
     * Styles the support action bar and puts the title into the custom toolbar TextView, then
     * returns the action bar. When no support action bar is set, the text is left as it was. A
     * title equal to "0" shows the R.string.storage text instead.
     */
    private fun setToolbar(textView: TextView?, title: String): ActionBar? {
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setBackgroundDrawable(ColorDrawable(resources.getColor(R.color.picker_primary_color)))
            actionBar.setHomeAsUpIndicator(R.drawable.picker_ic_arrow_back)
            actionBar.title = ""
            if (title == "0") {
                textView!!.setText(getString(R.string.storage))
            } else {
                textView!!.text = title
            }
            textView!!.setTextColor(resources.getColor(R.color.tb_text_color))
        }
        return supportActionBar
    }

    /**
     * Routes clicks by the type of view holder the adapter created. Outside selection mode, a
     * folder click descends into the folder and a file click opens the file. In selection mode,
     * folder clicks do nothing and file clicks toggle selection.
     */
    private val onItemClick: OnItemClick = object : OnItemClick {
        override fun onClick(holder: RecyclerView.ViewHolder, directory: Directory<*>) {
            if (holder is StorageAdapter.DirectoryViewHolder) {
                if (!isSelectionOn) {
                    setToolbar(textView, directory.name)
                    // The child path is built from the folder's name because loadData leaves path
                    // unset for folders; for example, /a plus b gives /a/b.
                    basePath = File(basePath.absoluteFile.toString() + "/" + directory.name)

                    loadData()
                }
            } else if (holder is StorageAdapter.ImageViewHolder) {
                if (!isSelectionOn) {
                    refreshData = true
                    val intent = Intent(this@StorageActivity, ViewImageActivity::class.java)
                    intent.putExtra("imagePath", directory.path)
                    startActivity(intent)
                } else {
                    chooseFile(holder, directory)
                }
            } else if (holder is StorageAdapter.VideoViewHolder) {
                if (!isSelectionOn) {
                    val intent = Intent(this@StorageActivity, VideoViewActivity::class.java)
                    intent.putExtra("videoPath", directory.path)
                    startActivity(intent)
                } else {
                    chooseFile(holder, directory)
                }
            } else if (holder is StorageAdapter.FileViewHolder) {
                if (!isSelectionOn) {
                    // The suffix check ignores case, so a file ending in .PDF also opens in
                    // PDFView.
                    if (directory.path.lowercase(Locale.getDefault()).endsWith(".pdf")) {
                        PDFView.with(this@StorageActivity).fromfilepath(directory.path)
                            .swipeHorizontal(false)
                            .start()
                    } else if (directory.path.lowercase(Locale.getDefault()).endsWith(".txt")) {
                        val intent = Intent(this@StorageActivity, TextReaderActivity::class.java)
                        intent.putExtra("txtPath", directory.path)
                        startActivity(intent)
                    } else {
                        FileOpen.openFile(this@StorageActivity, File(directory.path))
                    }
                } else {
                    chooseFile(holder, directory)
                }
            } else {
                // Any other holder type opens through FileOpen. An exception from opening or
                // choosing is printed and swallowed, so one failing file does not end the
                // activity.
                try {
                    if (!isSelectionOn) {
                        FileOpen.openFile(this@StorageActivity, File(directory.path))
                    } else {
                        chooseFile(holder, directory)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        // A long click on a non-folder entry turns on selection mode, shows the send button and
        // tells the adapter. The entry is added and its flag flipped only if it is not already
        // selected, so a repeated long click never deselects it.
        override fun onLongClick(
            holder: RecyclerView.ViewHolder,
            directory: Directory<*>,
            position: Int
        ) {
            if (holder !is StorageAdapter.DirectoryViewHolder) {
                ivSend?.visibility = VISIBLE
                isSelectionOn = true
                storageAdapter?.setSelection(isSelectionOn)
                if (!selectedFiles.contains(directory)) {
                selectedFiles.add(directory)
                val directories = storageAdapter!!.getDirectoryList()
                // The row is found by the holder's adapter position in the adapter's current list;
                // the !! throws if that list or the row's isSelected is null.
                val dir = directories?.get(holder.adapterPosition)
                dir?.setSelected(!directories?.get(holder.adapterPosition)?.isSelected!!)
                storageAdapter?.refresh(directories)
                }
            }
        }
    }

    /**
     * Toggles an entry. If it is in selectedFiles it is removed, otherwise it is added. The
     * isSelected flag of the row at the holder's position is then flipped, and the adapter is
     * refreshed with the same list. Membership and flag stay in step only if they started in step.
     */
    private fun chooseFile(holder: RecyclerView.ViewHolder, directory: Directory<*>) {
        if (!selectedFiles.contains(directory))
            selectedFiles.add(directory)
        else
            selectedFiles.remove(directory)

        val directories = storageAdapter!!.getDirectoryList()
        val dir = directories?.get(holder.adapterPosition)
        dir?.setSelected(!directories?.get(holder.adapterPosition)?.isSelected!!)
        storageAdapter?.refresh(directories)

    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar up arrow behaves like the back key, so it also leaves selection mode or
        // climbs to the parent folder first.
        if (item.itemId == android.R.id.home) onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    override fun permissionGranted() {
        // Posts loadData to the main thread's queue, because loadData changes views.
        Handler(Looper.getMainLooper()).post { loadData() }
    }

    private fun loadData() {
        // A null list means basePath could not be read as a folder: it may be missing, may not be
        // a directory, or access may be refused. In that case the empty view is shown instead of a
        // list.
        if (basePath.list() != null) {
            val directories = arrayListOf<Directory<*>>();
            var folderCount = 0
            basePath.listFiles()?.forEach { file ->
                if (!file.name.startsWith(".")) {
                    val item = NormalFile()
                    item.name = file.name
                    val f = file
                    val directory = Directory<Any?>();
                    directory.name = item.name

                    // The folder test runs first, so a folder is never classed by MIME type.
                    // Folders get no path and depend on their name in onClick.
                    if (File(basePath.absolutePath + "/" + f.name).isDirectory) {
                        directory.type = ITEM_DIRECTORY
                    } else if (imageSelectionArgs.contains(FileUtils.getMimeType(f))) {
                        directory.type = ITEM_IMAGE
                        directory.path = f.absolutePath
                    } else if (FileUtils.getMimeType(f) != null && FileUtils.getMimeType(f).contains("video")) {
                        directory.type = ITEM_VIDEO
                        directory.path = f.absolutePath
                    } else if (FileUtils.getMimeType(f) != null && mimeTypes.contains(
                            Util.extractFileSuffix(
                                f.absolutePath
                            )
                        )
                    ) {
                        directory.type = ITEM_FILE
                        directory.path = f.absolutePath
                    } else {
                        directory.type = ITEM_OTHER;
                        directory.path = f.absolutePath

                    }

                    // add folder count
                    if (File(basePath.absolutePath + "/" + f.name).list() != null) {
                        val countFolder = File(basePath.absolutePath + "/" + f.name).list()
                        directory.numberOfFiles = countFolder?.size
                    }
                    // folders go before the files already listed
                    if (directory.type == ITEM_DIRECTORY) {
                        // folderCount actually counts the non-folder entries appended at the end,
                        // so size minus folderCount is the index just after the last folder. With
                        // [A, f1, f2] and folderCount 2, a new folder B goes in at 3 - 2 = 1,
                        // giving [A, B, f1, f2]. Within each group, entries keep the order given
                        // by listFiles.
                        directories.add(directories.size - folderCount, directory)
                    } else {
                        folderCount++
                        directories.add(directory)
                    }

                }
            }
            val animView: ProgressBar = findViewById(R.id.animation_view)
            animView.visibility = View.GONE
            // A new adapter replaces the previous one on every load, built from the freshly
            // created Directory objects.
            storageAdapter = StorageAdapter(directories, onItemClick)
            mRecyclerView?.adapter = storageAdapter
            mRecyclerView?.layoutManager = linearLayoutManager
            if (directories.isEmpty()) {
                noFiles?.visibility = VISIBLE
                mRecyclerView?.visibility = View.GONE
            } else {
                noFiles?.visibility = View.GONE
                mRecyclerView?.visibility = VISIBLE
            }
            mRecyclerView?.let { runLayoutAnimation(it) }
        } else {
            val animView: ProgressBar = findViewById(R.id.animation_view)
            animView.visibility = View.GONE
            noFiles?.visibility = VISIBLE
            mRecyclerView?.visibility = View.GONE
        }
    }


    /**
     * Passes a copy of the given list to the adapter, so the adapter does not hold the caller's
     * list object.
     */
    private fun refreshData(directories: ArrayList<Directory<*>>) {
        val newData: ArrayList<Directory<*>> = ArrayList()
        newData.addAll(directories)
        storageAdapter?.refresh(newData)
    }

    /* run the list's layout animation */
    private fun runLayoutAnimation(recyclerView: RecyclerView) {
        val context = recyclerView.context
        val controller = AnimationUtils.loadLayoutAnimation(
            context,
            R.anim.hippo_layout_animation_from_bottom
        )
        // The controller is set before notifyDataSetChanged and scheduleLayoutAnimation so that
        // the next layout pass animates the rows. The !! needs an adapter to be present, which
        // loadData sets before calling here.
        recyclerView.layoutAnimation = controller
        recyclerView.adapter!!.notifyDataSetChanged()
        recyclerView.scheduleLayoutAnimation()
    }

    /**
     * Back goes up one level at a time. It first leaves selection mode, then moves basePath to its
     * parent until basePath equals the root chosen in onCreate, where the activity closes. File
     * equality compares paths, so each root is rebuilt here the same way as in onCreate.
     */
    override fun onBackPressed() {
        try {
            if (isSelectionOn) {
                isSelectionOn = false
                selectedFiles.clear()
                ivSend?.visibility = GONE
                storageAdapter?.setSelection(false)
                val directories = storageAdapter?.getDirectoryList()
                if (directories != null) {
                    for (j in directories) {
                        j.isSelected = false
                    }
                    storageAdapter?.refresh(directories)
                }
            } else if (intent.getBooleanExtra("downloads", false)) {
                if (basePath == Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)) {
                    super.onBackPressed()
                } else {
                    // basePath.parent is null at the filesystem root, and File with a null path
                    // throws. The catch below then falls back to the normal back behaviour.
                    basePath = File(basePath.parent)
                    setToolbar(textView, basePath.name)
                    loadData()
                }
            } else if (intent.getBooleanExtra("whatsapp", false)) {
                if (basePath == File(AppConstant.WHATSAPP_STORY_PATH)) {
                    super.onBackPressed()
                } else {
                    basePath = File(basePath.parent)
                    setToolbar(textView, basePath.name)
                    loadData()
                }
            } else if (intent.getBooleanExtra("received", false) && basePath == File(
                    Environment.getExternalStorageDirectory().absolutePath + "/" + applicationContext.applicationInfo.loadLabel(
                        applicationContext.packageManager
                    )
                )
            ) {
                // In received mode, leaving the root calls finish directly instead of the
                // superclass back handling.
                finish()
            } else if (basePath == Environment.getExternalStorageDirectory()) {
                super.onBackPressed()
            } else {
                basePath = File(basePath.parent)
                setToolbar(textView, basePath.name)
                loadData()
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
            super.onBackPressed()
        }

    }

    /**
     * Orders folders before files and treats two entries of the same kind as equal, so a stable
     * sort keeps their earlier order. isDirectory is read from disk on each comparison.
     */
    class SortFolder : Comparator<File> {
        override fun compare(f1: File, f2: File): Int {
            return if (f1.isDirectory == f2.isDirectory) {
                0
            } else if (f1.isDirectory && !f2.isDirectory) {
                -1
            } else {
                +1
            }
        }
    }

    /**
     * Orders by String.compareTo on the name, which is case-sensitive: every upper-case ASCII
     * letter sorts before every lower-case one, so Zebra comes before apple.
     */
    class SortFileName : Comparator<File> {
        override fun compare(f1: File, f2: File): Int {
            return f1.name.compareTo(f2.name)
        }
    }

    override fun onResume() {
        super.onResume()
        // The listener removes itself on the first tap, so at most one send happens per resume;
        // onResume installs it again the next time the activity comes back. The shared list is
        // built from the selection at tap time.
        ivSend?.setOnClickListener {
            ivSend?.setOnClickListener(null)

            val sharableMediaFiles = arrayListOf<SharableMediaFile>()
            selectedFiles.forEach {
                sharableMediaFiles.add(SharableMediaFile(it.path, it.name))
            }
            // When FileExplorerSdk has no send listener, the safe call skips the send, yet the
            // button stays inactive until the next resume.
            FileExplorerSdk.onSendListener?.onShareMedia(sharableMediaFiles)
        }

        // Reloads only after returning from the image viewer, since refreshData is set to true
        // only when an image is opened.
        if (refreshData) {
            refreshData = false
            loadData()
        }
    }
}
