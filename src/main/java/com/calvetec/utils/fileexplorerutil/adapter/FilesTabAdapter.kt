/*
 * Drives a RecyclerView over one flat list of RecentFilesModel rows, where "date" and "folder"
 * rows act as headers above the file rows that follow them, alongside category rows that open
 * other screens. getItemViewType maps each row's type string, or an .apk file name, to a view
 * type; onCreateViewHolder inflates the matching binding; and onBindViewHolder routes clicks back
 * into this adapter's onClick and onLongClick. Selection state is spread over three places: the
 * editMode flag, each row's shareable.isSelected, and selectedFiles, which is keyed by list
 * position. The delete and share methods read selectedFiles, so they must run before stopSelector
 * replaces it. Counts go out through selectListener.onChangeSelector, with folder headers left out
 * on every path except setAllSelected.
 */
package com.calvetec.utils.fileexplorerutil.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.calvetec.utils.fileexplorerutil.FileExplorerSdk
import com.calvetec.utils.fileexplorerutil.R
import com.calvetec.utils.fileexplorerutil.activity.AudioPickActivity
import com.calvetec.utils.fileexplorerutil.activity.FilesViewActivity
import com.calvetec.utils.fileexplorerutil.activity.MediaActivity
import com.calvetec.utils.fileexplorerutil.activity.MoreActivity
import com.calvetec.utils.fileexplorerutil.activity.StorageActivity
import com.calvetec.utils.fileexplorerutil.activity.TextReaderActivity
import com.calvetec.utils.fileexplorerutil.activity.VideoViewActivity
import com.calvetec.utils.fileexplorerutil.activity.ViewImageActivity
import com.calvetec.utils.fileexplorerutil.activity.WhatsappActivity
import com.calvetec.utils.fileexplorerutil.calback.OnRecentFilesSelectListener
import com.calvetec.utils.fileexplorerutil.calback.OnSharableItemClick
import com.calvetec.utils.fileexplorerutil.databinding.ItemAppBinding
import com.calvetec.utils.fileexplorerutil.databinding.ItemDateHeaderBinding
import com.calvetec.utils.fileexplorerutil.databinding.ItemFolderHeaderBinding
import com.calvetec.utils.fileexplorerutil.databinding.ItemFragmentLocalFilesBinding
import com.calvetec.utils.fileexplorerutil.databinding.ItemLocalFileBinding
import com.calvetec.utils.fileexplorerutil.databinding.ItemNormalGridBinding
import com.calvetec.utils.fileexplorerutil.model.RecentFilesModel
import com.calvetec.utils.fileexplorerutil.model.Shareable
import com.calvetec.utils.fileexplorerutil.pdfviewer.PDFView
import com.calvetec.utils.fileexplorerutil.utils.FileOpen
import com.calvetec.utils.fileexplorerutil.utils.NewFileUtils
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import java.io.File

/**
 * Implements OnSharableItemClick itself, so date headers can bind the adapter directly as their
 * listener while other rows go through clicksOf.
 */
class FilesTabAdapter(private var context: Context,
                      private var itemList: ArrayList<RecentFilesModel>,
                      private var selectListener: OnRecentFilesSelectListener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    OnSharableItemClick {

    /**
     * View type codes returned by getItemViewType. DATE_HEADER is 0, and NORMAL_ITEM is the
     * fallback for any row matched by nothing else.
     */
    val FOLDER_HEADER = 1
    val NORMAL_ITEM = 2
    val APP_ITEM = 3
    val LOCAL_FILE_ITEM = 4
    val LOCAL_FILE_FRAGMENT_ITEM = 5
    val DATE_HEADER = 0
    /**
     * True while selection mode is on. It is bound into date, folder, app and grid rows, and is
     * switched on by the first long click, the first folder click or setAllSelected.
     */
    private var editMode = false
    /**
     * Selected rows keyed by their list index at the time they were selected. Keys are not
     * renumbered when rows are removed, and the map is replaced with a new one after a delete or
     * stopSelector instead of being cleared.
     */
    private var selectedFiles : HashMap<Int, RecentFilesModel>? = hashMapOf()

    /**
     * Each holder only keeps its data-binding object; the binding's root is the row view
     * RecyclerView recycles.
     */
    class DateViewHolder(val view: ItemDateHeaderBinding) :
        RecyclerView.ViewHolder(view.root)

    class FolderViewHolder(val view: ItemFolderHeaderBinding) :
        RecyclerView.ViewHolder(view.root)

    class NormalItemGridViewHolder(val view: ItemNormalGridBinding) :
        RecyclerView.ViewHolder(view.root)

    class AppViewHolder(val view: ItemAppBinding) :
        RecyclerView.ViewHolder(view.root)

    class LocalFilesViewHolder(val view: ItemLocalFileBinding) :
        RecyclerView.ViewHolder(view.root)

    class LocalFilesFragmentViewHolder(val view: ItemFragmentLocalFilesBinding) :
        RecyclerView.ViewHolder(view.root)

    /**
     * Sets the count text of one row and rebinds only that row. The position must lie inside
     * itemList, or indexing throws.
     */
    fun updateItem(position: Int, count: String){
        itemList[position].count = count
        notifyItemChanged(position)
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later removals made through this
     * adapter also change that list. The full refresh rebinds every row.
     */
    fun updateData(recentFiles: ArrayList<RecentFilesModel>) {
        itemList = recentFiles
        notifyDataSetChanged()
    }


    /**
     * Inflates one binding per view type. Any code not matched, NORMAL_ITEM included, falls
     * through to the grid layout. attachToRoot is false because RecyclerView attaches rows itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        if (viewType == DATE_HEADER) {
            val binding = DataBindingUtil.inflate<ItemDateHeaderBinding>(
                LayoutInflater.from(parent.context), R.layout.item_date_header, parent, false)
            holder = DateViewHolder(binding)
        } else if (viewType == FOLDER_HEADER) {
            val binding = DataBindingUtil.inflate<ItemFolderHeaderBinding>(
                LayoutInflater.from(parent.context), R.layout.item_folder_header, parent, false)
            holder =
                FolderViewHolder(binding)
        } else if (viewType == APP_ITEM) {
            val binding = DataBindingUtil.inflate<ItemAppBinding>(
                LayoutInflater.from(parent.context), R.layout.item_app, parent, false)
            holder =
                AppViewHolder(binding)
        } else if (viewType == LOCAL_FILE_ITEM) {
            val binding = DataBindingUtil.inflate<ItemLocalFileBinding>(
                LayoutInflater.from(parent.context), R.layout.item_local_file, parent, false)
            holder =
                LocalFilesViewHolder(binding)
        } else if (viewType == LOCAL_FILE_FRAGMENT_ITEM) {
            val binding = DataBindingUtil.inflate<ItemFragmentLocalFilesBinding>(
                LayoutInflater.from(parent.context), R.layout.item_fragment_local_files, parent, false)
            holder =
                LocalFilesFragmentViewHolder(binding)
        } else {
            val binding = DataBindingUtil.inflate<ItemNormalGridBinding>(
                LayoutInflater.from(parent.context), R.layout.item_normal_grid, parent, false)
            holder =
                NormalItemGridViewHolder(binding)
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Derives the view type again from the row, so each cast below matches the holder
        // onCreateViewHolder built for that type.
        val viewType = getItemViewType(position)
        if (viewType == DATE_HEADER) {
            val normalItem = holder as DateViewHolder
            normalItem.view.setEditMode(editMode)
            normalItem.view.setPosition(position)
            normalItem.view.setListener(this)
            normalItem.view.card = itemList[position]
        } else if (viewType == FOLDER_HEADER) {
            // Folder headers get both a clicksOf listener on the binding and a plain click on the
            // whole row that opens the folder screen.
            val normalItem = holder as FolderViewHolder
            normalItem.view.setEditMode(editMode)
            normalItem.view.setPosition(position)
            normalItem.view.setListener(clicksOf(normalItem))
            normalItem.view.card = itemList[position]
            normalItem.itemView.setOnClickListener {
                // The header's position now, not the one it was bound at (see clicksOf)
                val position = normalItem.bindingAdapterPosition
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                val intent = Intent(context, FilesViewActivity::class.java)
                val folderName = itemList[position].folderName!!
                val date = itemList[position].date
                // Example: a header at 3 is followed by two files with the same date and folder,
                // then another header. The loop adds rows 4 and 5 and stops at i = 6, so
                // startPosition 4 and endPosition 6 mark a half-open range, which matches
                // dataChanged's start and end.
                var i = position + 1
                val filesList = ArrayList<RecentFilesModel>()
                // Collect the files that follow this header with the same date and folder
                while (i < itemCount && date == itemList[i].date && folderName == itemList[i].folderName) {
                    filesList.add(itemList[i])
                    i++
                }
                // The file list travels through a static map keyed by folder name rather than
                // through the intent. A later header with the same folder name overwrites the
                // entry.
                FilesViewActivity.recentFiles[folderName] = filesList
                intent.putExtra("folderName", folderName)
                intent.putExtra("fromScreen", "RecentFiles")
                intent.putExtra("startPosition", position + 1)
                intent.putExtra("endPosition", i)
                context!!.startActivity(intent)
            }
        } else if (viewType == APP_ITEM) {
            val normalItem = holder as AppViewHolder
            normalItem.view.setEditMode(editMode)
            normalItem.view.setPosition(position)
            normalItem.view.setListener(clicksOf(normalItem))
            normalItem.view.card = itemList[position]
            // App and grid rows are marked long-clickable, so a long press can reach the binding's
            // onLongClick and start selection.
            normalItem.itemView.setLongClickable(true)
        } else if (viewType == LOCAL_FILE_ITEM) {
            val normalItem = holder as LocalFilesViewHolder
            normalItem.view.card = itemList[position]
            // The category title is lowercased before matching, so both the icon lookup and the
            // click target compare against the lowercase names in setLocalFileImage and
            // openLocalFileItem.
            val title = itemList[position].folderName!!.lowercase()
            val iv = normalItem.view.ivFile
            setLocalFileImage(title, iv)
            normalItem.itemView.setOnClickListener {
                // Reads the row at the position captured when this holder was bound.
                val name = itemList[position].folderName!!.lowercase()
                openLocalFileItem( name)
            }
        } else if (viewType == LOCAL_FILE_FRAGMENT_ITEM) {
            // Nothing is bound for this type, so the row shows its layout exactly as inflated.
            val normalItem = holder as LocalFilesFragmentViewHolder
        } else {
            val normalItem = holder as NormalItemGridViewHolder
            normalItem.view.setEditMode(editMode)
            normalItem.view.setPosition(position)
            normalItem.view.setListener(clicksOf(normalItem))
            normalItem.view.card = itemList[position]
            normalItem.itemView.setLongClickable(true)
        }
    }

    /**
     * Passes a row's clicks on with the holder's position at click time. The position bound with
     * the row goes stale once rows above it are removed with item-level notifications. A row that
     * is already gone (no position) ignores the click.
     */
    private fun clicksOf(holder: RecyclerView.ViewHolder) = object : OnSharableItemClick {
        override fun onClick(item: RecentFilesModel, position: Int) {
            if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION)
                this@FilesTabAdapter.onClick(item, holder.bindingAdapterPosition)
        }

        override fun onLongClick(position: Int) = holder.bindingAdapterPosition != RecyclerView.NO_POSITION &&
                this@FilesTabAdapter.onLongClick(holder.bindingAdapterPosition)
    }

    /**
     * Leaves edit mode and clears isSelected only on rows whose keys are in selectedFiles. The
     * full refresh hides the selectors on every row, and the map is then swapped for an empty one.
     */
    fun stopSelector() {
        editMode = false
        for (pos in selectedFiles!!.keys) {
            itemList[pos].shareable?.isSelected = false
        }
        notifyDataSetChanged()
        selectedFiles = HashMap()
    }

    /**
     * Turns edit mode on even when clearing. It touches only rows that have a shareable, so
     * category rows without one are skipped. It reports the whole map size, folder headers
     * included, unlike the other selection paths, which subtract folders. An exception is printed
     * and swallowed, so rows handled before it keep their new state.
     */
    fun setAllSelected(selectAll : Boolean) {
        try {
            editMode = true
            val itemCount = itemCount
            for (i in 0 until itemCount) {
                if (itemList[i].shareable != null) {
                    itemList[i].shareable!!.isSelected = selectAll
                    if (selectAll)
                        selectedFiles!![i] = itemList[i]
                    else
                        selectedFiles!!.remove(i)
                    notifyItemChanged(i)
                }
            }
            selectListener?.onChangeSelector(true, (selectedFiles!!.size).toString())
        }catch (e : Exception){
            e.printStackTrace()
        }
    }

    /**
     * Removes one row from the list only; no file on disk is touched. A position out of range is
     * caught and printed.
     */
    fun deleteItem(position : Int) {
        try {
            itemList.removeAt(position)
            notifyItemRemoved(position)
        }catch (e : Exception){
            e.printStackTrace()
        }
    }

    /**
     * Replaces rows [start, end) with newFiles, matching the range sent to the folder screen.
     * removeAll drops every row equal to one in that range. When newFiles is empty, the row at
     * start - 1 (the header) is removed too. Example: start 4, end 6 and no new files remove rows
     * 4 and 5, then header 3. That case needs start to be at least 1. The final full refresh
     * rebinds everything after the range notifications.
     */
    fun dataChanged(
        start: Int,
        end: Int,
        newFiles: ArrayList<RecentFilesModel>
    ) {
        val filesList =
            itemList.subList(start, end).toSet()
        itemList.removeAll(filesList)
        notifyItemRangeRemoved(start, filesList.size)
        if (newFiles.size > 0) {
            itemList.addAll(start, newFiles)
            notifyItemRangeInserted(start, newFiles.size)
        } else {
            itemList.removeAt(start - 1)
            notifyItemRemoved(start - 1)
        }
        notifyDataSetChanged()
    }

    /**
     * Deletes from disk every selected row whose type is not "folder" and removes it from the
     * list. Each deleted row's folder name is remembered with its date so that emptied headers can
     * be dropped afterwards. The map is keyed by folder name, so two folders with the same name
     * under different dates keep only the last date seen. editMode is left as it was.
     */
    fun deletedSelectedItems(llBottom: LinearLayout) {
        try {
            val keepDatesAndPaths: HashMap<String?, String?> = hashMapOf()
            val filesListForAnalytics: ArrayList<String?> = arrayListOf()
            for (pos in selectedFiles!!.keys) {
                val file = selectedFiles!![pos]
                // A null entry also passes this check, but the !! on the next line throws for it,
                // and the outer catch ends the whole pass.
                if (file?.type != "folder") {
                    val path = selectedFiles!![pos]!!.shareable!!.path
                    val deletedFile =
                        File(path!!)
                    deletedFile.delete()
                    keepDatesAndPaths[file!!.folderName] = file.date
                    // Looks the row up by equality rather than by its key, because earlier
                    // removals in this loop have already shifted positions.
                    val indexOf = itemList.indexOf(file)
                    itemList.remove(itemList[indexOf])
                    notifyItemRemoved(indexOf)
                    filesListForAnalytics.add(deletedFile.absolutePath)
                }
            }
            // Drop folder headers that no longer have any files under them
            for (key in keepDatesAndPaths.keys) {
                // This local list shadows the selectedFiles field. It gathers the rows that still
                // share this folder name and date, the header included.
                val selectedFiles = ArrayList<RecentFilesModel>()
                for (file in itemList) {
                    if (file.date == keepDatesAndPaths[key] && file.folderName == key)
                        selectedFiles.add(file)
                }
                // A single match that is the header itself means no files remain under it (a
                // folder screen has no header rows, so its last file stays).
                if (selectedFiles.size == 1 && selectedFiles[0].type.let { it == "folder" || it == "date" }) {
                    val indexOf = itemList.indexOf(selectedFiles[0])
                    itemList.remove(itemList[indexOf])
                    notifyItemRemoved(indexOf)
                }
            }
            // Hands the deleted paths to the media scanner so the media store can catch up with
            // the removals. The callback ignores its results.
            MediaScannerConnection.scanFile(
                context,
                filesListForAnalytics.toTypedArray<String?>(),
                null
            ) { _, _ -> }
            // Replaces the selection map, so the keys of removed rows do not linger.
            selectedFiles = HashMap()
            // setDuration(2000) overrides LENGTH_LONG, so the message shows for two seconds.
            val snackbar = Snackbar.make(llBottom, "Deleted Files!", Snackbar.LENGTH_LONG).setDuration(2000)
            snackbar.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * With forTransfer, the Shareable objects of non-folder rows go to the SDK's send listener, if
     * one is set. Otherwise a multi-file send intent is built from FileProvider URIs. Each step
     * catches and prints its own exceptions.
     */
    fun shareSelectedItems(forTransfer: Boolean) {
        try {
            if (forTransfer) {
                val sendableFiles: ArrayList<Shareable> = arrayListOf()
                for (pos in selectedFiles!!.values) {
                    if (pos.type != "folder")
                        sendableFiles.add(pos.shareable!!)
                }
                FirebaseAnalytics.getInstance(context!!).logEvent("FilesTab_Send", null)
                FileExplorerSdk.onSendListener?.onSharableFiles(sendableFiles)
            } else {
                val uris: ArrayList<Uri> = arrayListOf()
                for (pos in selectedFiles!!.values) {
                    // Only rows whose shareable already has a uri are shared, but the URI sent is
                    // built again from the path under the package's fileprovider authority, so
                    // that path must lie in a location that provider exposes.
                    if (pos.shareable!!.uri != null) {
                        val file = pos.shareable!!.path?.let {
                            File(
                                it)
                        }
                        uris.add(
                            FileProvider.getUriForFile(context!!,
                                "${context.getPackageName()}.fileprovider",
                                file!!))
                    }
                }
                try {
                    FirebaseAnalytics.getInstance(context).logEvent("FilesTab_Share",null)
                    val shareIntent = Intent(Intent.ACTION_SEND_MULTIPLE)
                    shareIntent.type = "*/*"
                    shareIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uris)
                    // NEW_TASK lets a non-Activity context start the intent, and the read grant
                    // lets the receiving app open the content URIs.
                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    context!!.startActivity(shareIntent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Takes one of three paths. A folder header toggles itself and its files. In edit mode, any
     * other row toggles. Otherwise the file is opened.
     */
    override fun onClick(item: RecentFilesModel, position: Int) {
        if (item.type == "folder") {
            try {
                // Toggle selection of the folder header together with its files
                var pos = position
                if (itemList[pos].shareable!!.isSelected) {
                    while (pos < itemList.size && itemList[pos].folderName == item.folderName) {
                        itemList[pos].shareable!!.isSelected = false
                        selectedFiles!!.remove(pos)
                        pos++
                    }
                } else {
                    while (pos < itemList.size && itemList[pos].folderName == item.folderName) {
                        itemList[pos].shareable!!.isSelected= true
                        selectedFiles!![pos] = itemList[pos]
                        pos++
                    }
                }
                // The first folder click enters edit mode and rebinds every row so that all of
                // them show selectors. Later clicks rebind only the walked range.
                if (!editMode) {
                    editMode = true
                    notifyDataSetChanged()
                } else {
                    notifyItemRangeChanged(position, pos - position)
                }
                // Folder headers are kept in selectedFiles but are not counted as files.
                val folders = selectedFiles!!.values.filter {
                    it.type == "folder"
                }.size
                selectListener?.onChangeSelector(true, (selectedFiles!!.size - folders).toString())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (editMode) {
            if (item.shareable!!.isSelected) {
                unSelectItem(position)
            } else {
                // onLongClick in edit mode selects the row and reports the count, so it doubles as
                // the select path here.
                onLongClick(position)
            }
        } else {
            // Checks run in order: image, then video by mime type, then .apk, .pdf and .txt by
            // file name, and finally the generic opener. mimeType and fileName must be non-null.
            // The PDF viewer casts context, so that branch needs an Activity context.
            if (item.shareable!!.mimeType!!.contains("image")) {
                val intent = Intent(context, ViewImageActivity::class.java)
                intent.putExtra("imagePath", item.shareable!!.path)
                context!!.startActivity(intent)
            } else if (item.shareable!!.mimeType!!.contains("video")) {
                val intent = Intent(context, VideoViewActivity::class.java)
                intent.putExtra("videoPath", item.shareable!!.path)
                context!!.startActivity(intent)
            } else if (item.shareable!!.fileName!!.endsWith(".apk")) {
                NewFileUtils.checkAndOpen(context, item.shareable!!.path)
            } else if (item.shareable!!.fileName!!.endsWith(".pdf")) {
                PDFView
                    .with(context as Activity)
                    .fromfilepath(item.shareable!!.path)
                    .swipeHorizontal(false)
                    .start()
            } else if (item.shareable!!.fileName!!.endsWith(".txt")) {
                val intent = Intent(context, TextReaderActivity::class.java)
                intent.putExtra("txtPath", item.shareable!!.path)
                context!!.startActivity(intent)
            } else {
                FileOpen.openFile(context, File(item.shareable!!.path))
            }
        }
    }

    /**
     * In edit mode, toggles the row. Otherwise it logs an event, enters edit mode with this row
     * selected and rebinds every row so that selectors appear. It always returns true, which
     * consumes the long press.
     */
    override fun onLongClick(position: Int): Boolean {
        if (editMode) {
            if (itemList[position].shareable!!.isSelected) {
                unSelectItem(position)
            } else {
                itemList[position].shareable!!.isSelected = true
                selectedFiles!![position] = itemList[position]
                notifyItemChanged(position)
                val folders = selectedFiles!!.values.filter {
                    it.type == "folder"
                }.size
                selectListener?.onChangeSelector(true, (selectedFiles!!.size - folders).toString())
            }
        } else {
            FirebaseAnalytics.getInstance(context!!).logEvent("Files_Tab_FilesSelected", null)
            editMode = true
            itemList[position].shareable!!.isSelected = true
            selectedFiles!![position] = itemList[position]
            notifyDataSetChanged()
            val folders = selectedFiles!!.values.filter {
                it.type == "folder"
            }.size
            selectListener?.onChangeSelector(true, (selectedFiles!!.size - folders).toString())
        }
        return true
    }

    /**
     * Clears one row's selection and reports the remaining count without folder headers. The key
     * must be the same position the row was selected at.
     */
    private fun unSelectItem(position: Int) {
        itemList[position].shareable!!.isSelected = false
        selectedFiles!!.remove(position)
        notifyItemChanged(position)
        val folders = selectedFiles!!.values.filter {
            it.type == "folder"
        }.size
        selectListener?.onChangeSelector(true, (selectedFiles!!.size - folders).toString())
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    /**
     * Returns the live list, not a copy, so callers see later removals and can change the rows
     * directly.
     */
    fun getItems() : ArrayList<RecentFilesModel>{
        return itemList
    }

    /**
     * Expects an already lowercased name. Any name not listed gets the "more" icon.
     */
    private fun setLocalFileImage(name: String, iv: AppCompatImageView) {
        when (name) {
            "images" -> iv.setImageResource(R.drawable.ic_local_image)
            "videos" -> iv.setImageResource(R.drawable.ic_local_video)
            "received" -> iv.setImageResource(R.drawable.ic_local_received)
            "apps" -> iv.setImageResource(R.drawable.ic_local_apps)
            "music" -> iv.setImageResource(R.drawable.ic_local_music)
            "downloads" -> iv.setImageResource(R.drawable.ic_recent_downloads)
            "whatsapp" -> iv.setImageResource(R.drawable.ic_local_whatsapp)
            else -> iv.setImageResource(R.drawable.ic_recent_more)
        }
    }

    /**
     * Logs an analytics event, then starts the screen for the category. MediaActivity gets type 0
     * for images and 1 for videos, StorageActivity gets a received or downloads flag, and any
     * other name opens MoreActivity.
     */
    private fun openLocalFileItem(name: String) {
        FirebaseAnalytics.getInstance(context!!).logEvent("Files_Tab_TopModule", null)
        when (name) {
            "images" -> {
                val intent = Intent(context, MediaActivity::class.java)
                intent.putExtra("type", 0)
                context!!.startActivity(intent)
            }
            "videos" -> {
                val intent = Intent(context, MediaActivity::class.java)
                intent.putExtra("type", 1)
                context!!.startActivity(intent)
            }
            "received" -> {
                val intent = Intent(context, StorageActivity::class.java)
                intent.putExtra("received", true)
                context!!.startActivity(intent)
            }
            "apps" -> {
                context!!.startActivity(Intent(context, FilesViewActivity::class.java).putExtra("showAppsScreen", true)
                )
            }
            "music" -> {
                val intent = Intent(context, AudioPickActivity::class.java)
                context!!.startActivity(intent)
            }
            "downloads" -> {
                val intent = Intent(context, StorageActivity::class.java)
                intent.putExtra("downloads", true)
                context!!.startActivity(intent)
            }
            "whatsapp" -> {
                val intent = Intent(context, WhatsappActivity::class.java)
                context!!.startActivity(intent)
            }
            else -> {
                val intent = Intent(context,
                    MoreActivity::class.java)
                context!!.startActivity(intent)
            }
        }
    }

    /**
     * The row's type string wins over its file name: date, folder and the two local-file types are
     * checked first. A row reaching the .apk check with a shareable must have a non-null fileName.
     */
    override fun getItemViewType(position: Int): Int {
        return if (itemList[position].type == "date") DATE_HEADER
        else if (itemList[position].type == "folder") FOLDER_HEADER
        else if (itemList[position].type == "local_files") LOCAL_FILE_ITEM
        else if (itemList[position].type == "local_files_fragment") LOCAL_FILE_FRAGMENT_ITEM
        else if (itemList[position].shareable != null && itemList[position].shareable!!.fileName!!.endsWith(
                ".apk")
        )
            APP_ITEM
        else NORMAL_ITEM
    }
}
