/*
 * Shows a grid of files, either the device's apps (when the "showAppsScreen" extra is set) or one
 * folder's entries copied from the shared recentFiles map under the "folderName" extra. Both paths
 * end in setData, which builds a four-column grid in which header rows take a full row. The
 * adapter reports selection changes through onChangeSelector, which swaps the toolbar for a
 * selection bar and uses enableBottom to gate the delete, send and share buttons. After a
 * confirmed delete, onDestroy writes the adapter's remaining items back into recentFiles and tells
 * the registered refresh listener.
 */
package com.calvetec.utils.fileexplorerutil.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.calvetec.utils.fileexplorerutil.adapter.FilesTabAdapter
import com.calvetec.utils.fileexplorerutil.calback.GetLocalFilesListener
import com.calvetec.utils.fileexplorerutil.calback.OnRecentFilesSelectListener
import com.calvetec.utils.fileexplorerutil.databinding.ActivityFilesViewBinding
import com.calvetec.utils.fileexplorerutil.model.RecentFilesModel
import com.calvetec.utils.fileexplorerutil.model.Shareable
import com.calvetec.utils.fileexplorerutil.utils.NewFileUtils
import java.util.Date

class FilesViewActivity : AppCompatActivity(), OnRecentFilesSelectListener {

    companion object {
        /**
         * Maps a folder name to its entries. It is shared across the process, read in onCreate and
         * replaced for that folder in onDestroy, so it outlives any single activity instance.
         */
        var recentFiles = hashMapOf<String, ArrayList<RecentFilesModel>>()
    }

    var binding: ActivityFilesViewBinding? = null
    private var files = arrayListOf<RecentFilesModel>()
    /**
     * Date of the last header row that setApps added, so that consecutive apps with the same date
     * share one header.
     */
    private var currentDateString = ""
    private var adapter: FilesTabAdapter? = null
    private var selectAll = false
    private var editMode = false
    /**
     * True only while the adapter reports a non-"0" selection count; the delete, send and share
     * handlers return early while it is false.
     */
    private var enableBottom = false
    /**
     * Set only after a confirmed delete; onDestroy writes back to recentFiles only when it is
     * true.
     */
    private var isChanged = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFilesViewBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        binding!!.ivBack.setOnClickListener {
            finish()
        }

        // Apps mode wins over a "folderName" extra, and only the getApps callback does anything
        // here.
        if (intent.getBooleanExtra("showAppsScreen", false)) {
            binding!!.tvHeading.text = "Apps"
            NewFileUtils.getFileTypes("FilesViewActivity", object : GetLocalFilesListener {
                override fun getDocuments(documentFiles: ArrayList<Shareable>) {

                }

                override fun getVideosCount(count: Int) {

                }

                override fun getImageCount(count: Int) {

                }

                override fun getMusicCount(count: Int) {

                }

                override fun getArchives(archiveFiles: ArrayList<Shareable>) {

                }

                override fun getApps(appFiles: ArrayList<Shareable>) {
                    setApps(appFiles)
                }
            }, this@FilesViewActivity, this@FilesViewActivity)
        } else if (intent.hasExtra("folderName")) {
            val folderName = intent.getStringExtra("folderName")
            binding!!.tvHeading.text = folderName
            // An unknown folder closes the screen without showing anything. Otherwise the entries
            // are copied into a new list, so the map keeps its own list object until onDestroy
            // replaces it.
            if (recentFiles.containsKey(folderName)) {
                files = arrayListOf()
                files.addAll(recentFiles[folderName]!!)
                setData()
            } else {
                finish()
            }
        }

        // The second select-all icon forwards to the first, so both icons and the selectAll flag
        // always change together.
        binding!!.ivSelectAll2.setOnClickListener {
            binding!!.ivSelectAll.performClick()
        }

        binding!!.ivSelectAll.setOnClickListener {
            if (!selectAll) {
                selectAll = true
                binding!!.ivSelectAll.setImageResource(com.calvetec.utils.fileexplorerutil.R.drawable.ic_recent_checked)
                binding!!.ivSelectAll2.setImageResource(com.calvetec.utils.fileexplorerutil.R.drawable.ic_recent_checked)
            } else {
                selectAll = false
                binding!!.ivSelectAll.setImageResource(com.calvetec.utils.fileexplorerutil.R.drawable.ic_recent_unchecked)
                binding!!.ivSelectAll2.setImageResource(com.calvetec.utils.fileexplorerutil.R.drawable.ic_recent_unchecked)
            }
            // Does nothing if apps are still loading and no adapter has been built yet.
            adapter?.setAllSelected(selectAll)
        }

        // Leaving selection mode stops the adapter's selector, restores the toolbar through
        // onChangeSelector(false, "0") and resets both select-all icons.
        binding!!.selectorBack.setOnClickListener {
            try {
                adapter?.stopSelector()
                onChangeSelector(false, "0")
                selectAll = false
                binding!!.ivSelectAll.setImageResource(com.calvetec.utils.fileexplorerutil.R.drawable.ic_recent_unchecked)
                binding!!.ivSelectAll2.setImageResource(com.calvetec.utils.fileexplorerutil.R.drawable.ic_recent_unchecked)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        binding!!.llDelete.setOnClickListener {
            try {
                if (!enableBottom) return@setOnClickListener
                val alertDialog = AlertDialog.Builder(this@FilesViewActivity)
                    .setTitle("Delete?")
                    .setMessage("This will remove the files you selected")
                    .setNegativeButton("Cancel", null)
                    .setPositiveButton("Delete") { _, _ ->
                        try {
                            // After removing the selected items, select-all is cleared, the
                            // counter is reset and isChanged is set so that onDestroy saves the
                            // shorter list.
                            adapter?.deletedSelectedItems(binding!!.llBottom)
                            selectAll = false
                            binding!!.ivSelectAll.setImageResource(com.calvetec.utils.fileexplorerutil.R.drawable.ic_recent_unchecked)
                            binding!!.ivSelectAll2.setImageResource(com.calvetec.utils.fileexplorerutil.R.drawable.ic_recent_unchecked)
                            adapter?.setAllSelected(selectAll)
                            isChanged = true
                            binding!!.tvSelector.text = "Selected (0)"
                            // Deleting every item closes the screen. Because isChanged is already
                            // true, onDestroy then stores the empty list for this folder.
                            if (adapter!!.getItems().isEmpty()) {
                                finish()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }.create()
                // The button colour is set in the show listener because the dialog's buttons only
                // exist once it is shown.
                alertDialog.setOnShowListener {
                    alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                        .setTextColor(
                            ContextCompat.getColor(
                                this@FilesViewActivity,
                                com.calvetec.utils.fileexplorerutil.R.color.colorDarkGrey
                            )
                        )
                }
                alertDialog.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Send and share differ only in the flag passed to shareSelectedItems, and both are
        // ignored while nothing is selected.
        binding!!.llSend.setOnClickListener {
            if (!enableBottom) return@setOnClickListener
            adapter?.shareSelectedItems(true)
        }

        binding!!.llShare.setOnClickListener {
            if (!enableBottom) return@setOnClickListener
            adapter?.shareSelectedItems(false)
        }
    }

    /**
     * Sorts apps newest first so that equal dates are adjacent, then adds a header entry with type
     * "date" and no payload each time the date string changes. For example, dates A, A, B produce
     * header A, app, app, header B, app.
     */
    private fun setApps(appFiles: ArrayList<Shareable>) {
        if (appFiles.size > 1)
            appFiles.sortByDescending {
                it.date
            }

        val current = Date()

        for (f in appFiles) {
            val d = NewFileUtils.getDateString(Date(f.date))
            if (currentDateString != d) {
                files.add(RecentFilesModel(d, f.friendlyName, "date", null))
                currentDateString = d
            }
            files.add(RecentFilesModel(d, f.friendlyName, f.mimeType, f))
        }

        setData()
    }

    private fun setData() {
        // Each call builds a new adapter over the current files list, replacing any earlier one.
        binding!!.rvFiles.layoutManager = GridLayoutManager(this@FilesViewActivity, 4)
        adapter = FilesTabAdapter(this@FilesViewActivity, files, this)
        binding!!.rvFiles.adapter = adapter

        binding!!.progress.visibility = View.GONE

        NewFileUtils.runLayoutAnimation(binding!!.rvFiles)

        val layoutManager = binding!!.rvFiles.layoutManager as GridLayoutManager
        // NORMAL_ITEM cells take one of the four columns. Any other view type, such as a date
        // header, spans all four and starts its own row.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return when (adapter!!.getItemViewType(position)) {
                    adapter!!.NORMAL_ITEM -> 1
                    else -> 4
                }
            }
        }
    }

    /**
     * Receives the selection count as a string, where "0" means nothing is selected. Edit mode is
     * entered once, and later calls only update the counter text and the state of the bottom bar.
     */
    override fun onChangeSelector(showSelector: Boolean, count: String) {
        try {
            if (showSelector) {
                if (!editMode) {
                    editMode = true
                    binding!!.llToolbar.visibility = View.GONE
                    binding!!.llSelector.visibility = View.VISIBLE
                    binding!!.llBottom.visibility = View.VISIBLE
                }
                binding!!.tvSelector.text = "Selected ($count)"

                if (count == "0") {
                    enableBottom = false
                    binding!!.llBottom.setBackgroundColor(
                        ContextCompat.getColor(
                            this,
                            com.calvetec.utils.fileexplorerutil.R.color.colorPaleGrey
                        )
                    )
                } else {
                    // Recolours the bar only on the change from disabled to enabled, not on every
                    // count update.
                    if (!enableBottom) {
                        enableBottom = true
                        binding!!.llBottom.setBackgroundColor(
                            ContextCompat.getColor(
                                this,
                                com.calvetec.utils.fileexplorerutil.R.color.white
                            )
                        )
                    }
                }
            } else {
                editMode = false
                enableBottom = false
                binding!!.llToolbar.visibility = View.VISIBLE
                binding!!.llSelector.visibility = View.GONE
                binding!!.llBottom.visibility = View.GONE
                binding!!.tvSelector.text = ""
            }
            // Runs after both branches, so the bottom bar is visible exactly when the count is not
            // "0", whatever the branches set before.
            binding!!.llBottom.visibility = if (count != "0") View.VISIBLE else View.GONE
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only folder mode with a confirmed delete saves anything. The remaining items replace the
     * folder's entry, and the listener, if one is set, gets the caller's start and end positions
     * (default 0) with that list.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (!intent.getBooleanExtra(
                "showAppsScreen",
                false
            ) && isChanged
        ) {
            val folderName = "${intent.getStringExtra("folderName")}"
            recentFiles[folderName] = adapter!!.getItems()
            NewFileUtils.recentFilesRefreshListener?.doRefresh(
                intent.getIntExtra("startPosition", 0),
                intent.getIntExtra("endPosition", 0),
                recentFiles[folderName] ?: arrayListOf()
            )
        }
    }
}
