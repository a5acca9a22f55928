/*
 * Lists the files recorded in the app's file database as a single scrollable list and opens each
 * one in a matching viewer when tapped. onCreate sets up the toolbar and an empty StorageAdapter,
 * then reads every stored row from FileDatabase on an io scheduler. loadData turns each row into a
 * Directory whose type code is image, video, document or other, judged by MIME type and file
 * suffix. It then swaps in a filled adapter on the UI thread. The click callback picks a viewer
 * from the kind of ViewHolder that was tapped, so the adapter and this callback must agree on
 * which holder class goes with which type code.
 */
package com.calvetec.utils.fileexplorerutil.activity

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calvetec.utils.fileexplorerutil.R
import com.calvetec.utils.fileexplorerutil.adapter.StorageAdapter
import com.calvetec.utils.fileexplorerutil.calback.OnItemClick
import com.calvetec.utils.fileexplorerutil.database.FileDatabase
import com.calvetec.utils.fileexplorerutil.database.FileExplorerFile
import com.calvetec.utils.fileexplorerutil.entity.Directory
import com.calvetec.utils.fileexplorerutil.entity.NormalFile
import com.calvetec.utils.fileexplorerutil.pdfviewer.PDFView
import com.calvetec.utils.fileexplorerutil.utils.FileOpen
import com.calvetec.utils.fileexplorerutil.utils.FileUtils
import com.calvetec.utils.fileexplorerutil.utils.Util

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import java.io.File

class ObservedFilesActivity : AppCompatActivity() {

    private lateinit var linearLayoutManager: LinearLayoutManager
    private var mRecyclerView: RecyclerView? = null
    private lateinit var storageAdapter: StorageAdapter
    private var myToolbar: Toolbar? = null
    private var textView: TextView? = null
    /**
     * Type codes written into Directory.type by loadData; ITEM_IMAGE, ITEM_VIDEO, ITEM_FILE and
     * ITEM_OTHER are the ones it assigns.
     */
    private val ITEM_IMAGE = 1
    private val ITEM_VIDEO = 2
    private val ITEM_FILE = 3
    private val ITEM_AUDIO = 4
    private val ITEM_OTHER = 5
    /**
     * Matched exactly against FileUtils.getMimeType(file), so a MIME type missing from this list
     * is not treated as an image.
     */
    var imageSelectionArgs = ArrayList<String>(
        listOf(
            "image/jpeg",
            "image/png",
            "image/jpg",
            "image/gif"
        )
    )
    /**
     * Compared with Util.extractFileSuffix(absolutePath) in loadData; a suffix found here makes a
     * file with a known MIME type an ITEM_FILE rather than ITEM_OTHER.
     */
    val mimeTypes: Array<String> = arrayOf(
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
     * Picks a viewer from the tapped holder's class: image and video holders open their own
     * activities with the path as an extra, and file holders branch on the path's ending.
     */
    private val onItemClick = object : OnItemClick {
        override fun onClick(holder: RecyclerView.ViewHolder, directory: Directory<*>) {
            if (holder is StorageAdapter.ImageViewHolder) {
                startActivity(
                    Intent(
                        this@ObservedFilesActivity,
                        ViewImageActivity::class.java
                    ).putExtra("imagePath", directory.path)
                )
            } else if (holder is StorageAdapter.VideoViewHolder) {
                startActivity(
                    Intent(
                        this@ObservedFilesActivity,
                        VideoViewActivity::class.java
                    ).putExtra("videoPath", directory.path)
                )
            } else if (holder is StorageAdapter.FileViewHolder) {
                // The ending is lowercased first, so "REPORT.PDF" also goes to the in-app PDF
                // viewer.
                if (directory.path.lowercase().endsWith(".pdf")) {
                    PDFView.with(this@ObservedFilesActivity).fromfilepath(directory.path)
                        .swipeHorizontal(false).start()
                } else if (directory.path.lowercase().endsWith(".txt")) {
                    startActivity(
                        Intent(
                            this@ObservedFilesActivity,
                            TextReaderActivity::class.java
                        ).putExtra("txtPath", directory.path)
                    )
                } else {
                    FileOpen.openFile(this@ObservedFilesActivity, File(directory.path))
                }
            } else {
                // Only this fallback branch catches errors from FileOpen.openFile, printing the
                // stack trace instead of letting the exception propagate.
                try {
                    FileOpen.openFile(this@ObservedFilesActivity, File(directory.path))

                } catch (e: Exception) {

                    e.printStackTrace()
                }
            }
        }

        // Long presses are accepted but do nothing.
        override fun onLongClick(
            holder: RecyclerView.ViewHolder,
            directory: Directory<*>,
            position: Int
        ) {

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_observed_files)
        // Starts with an empty list; loadData later replaces this adapter with one holding the
        // loaded entries.
        storageAdapter = StorageAdapter(ArrayList(), onItemClick)
        linearLayoutManager = LinearLayoutManager(this)
        mRecyclerView?.let {
            it.adapter = storageAdapter
            it.layoutManager = linearLayoutManager
        }
        myToolbar = findViewById(R.id.my_toolbar)
        setSupportActionBar(myToolbar)
        textView = myToolbar?.findViewById(R.id.tv_toolbar_name)
        mRecyclerView = findViewById(R.id.rv_image_pick)
        setToolbar(textView, getString(R.string.downloads))

        // Kotlin evaluates FileDatabase.getInstance(this) on the calling thread before just()
        // wraps it, while subscribeOn(Schedulers.io()) runs the subscribe block, and therefore the
        // DAO query and loadData, on an io thread.
        Observable.just(FileDatabase.getInstance(this))
            .subscribeOn(Schedulers.io())
            .subscribe {
                loadData(it.filesDao().getAllNotes().toMutableList())
            }
    }

    // Sorts the stored files into image, video, document or other entries by MIME type and suffix
    private fun loadData(files: MutableList<FileExplorerFile?>) {
        val list = ArrayList<Directory<*>>()
        files.let {
            it.forEach {
                // Null rows are skipped, so the list can be shorter than the query result.
                it?.let {
                    val file = File(it.path);
                    val normalFile = NormalFile()
                    normalFile.name = file.name
                    val directory = Directory<Any>()
                    directory.name = normalFile.name
                    // Branches are checked in order: an image MIME type wins, then any MIME type
                    // containing "video", then a known suffix, and everything else is ITEM_OTHER.
                    // For example, if getMimeType reports "video/mp4" for clip.mp4 it becomes
                    // ITEM_VIDEO, notes.pdf with a non-null MIME type and suffix "pdf" becomes
                    // ITEM_FILE, and a file whose MIME type is null becomes ITEM_OTHER.
                    when {
                        imageSelectionArgs.contains(
                            FileUtils.getMimeType(file)
                        ) -> {
                            directory.type = ITEM_IMAGE
                            directory.path = file.absolutePath
                        }
                        FileUtils.getMimeType(file)?.contains("video") == true -> {
                            directory.type = ITEM_VIDEO
                            directory.path = file.absolutePath
                        }
                        FileUtils.getMimeType(file) != null -> {
                            if (mimeTypes.contains(Util.extractFileSuffix(file.absolutePath))) {
                                directory.type = ITEM_FILE
                                directory.path = file.absolutePath
                            } else {
                                directory.type = ITEM_OTHER
                                directory.path = file.absolutePath
                            }
                        }
                        else -> {
                            directory.type = ITEM_OTHER
                            directory.path = file.absolutePath
                        }
                    }

                    list.add(directory)
                }
            }
            // loadData runs on the io thread from onCreate, so the RecyclerView is only touched
            // inside runOnUiThread.
            this@ObservedFilesActivity.runOnUiThread {

                // A new adapter is built around the finished list instead of updating the empty
                // one created in onCreate.
                storageAdapter = StorageAdapter(list, onItemClick)
                mRecyclerView?.let {
                    it.adapter = storageAdapter
                    it.layoutManager = linearLayoutManager
                }
            }
        }

    }

    /**
     * Styles the support action bar and writes the title into the toolbar's own TextView, leaving
     * the built-in title blank; nothing is changed when there is no support action bar.
     */
    private fun setToolbar(textView: TextView?, toolbarName: String): ActionBar? {
        val actionBar: ActionBar?
        actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setBackgroundDrawable(
                ColorDrawable(
                    resources
                        .getColor(R.color.picker_primary_color)
                )
            )
            actionBar.setHomeAsUpIndicator(R.drawable.picker_ic_arrow_back)
            actionBar.title = ""
            // The string "0" stands for the storage title; any other value is shown as given.
            if (toolbarName == "0") {
                textView!!.text = getString(R.string.storage)
            } else {
                textView!!.text = toolbarName
            }
            textView.setTextColor(resources.getColor(R.color.tb_text_color))
        }

        return supportActionBar
    }

    /**
     * The toolbar's up arrow arrives as android.R.id.home and is handled as a back press.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Each time the screen returns to the foreground, every notification this app has posted is
     * cleared.
     */
    override fun onResume() {
        super.onResume()
        (this.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancelAll()
    }
}
