/*
 * Keeps a reference to the list it is given, and refresh swaps in a new one and redraws every row.
 * Taps go to the listener set with setOnSelectStateListener, and nothing happens on tap until one
 * is set.
 */
package com.calvetec.utils.fileexplorerutil.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calvetec.utils.fileexplorerutil.databinding.VwLayoutItemFolderBinding
import com.calvetec.utils.fileexplorerutil.entity.Directory

/**
 * One row per folder with its name and number of files; tapping a row reports that folder.
 */
class ImageDirectoryAdapter(private val context: Context) :
    RecyclerView.Adapter<ImageDirectoryAdapter.DirectoryViewHolder>() {

    /**
     * Replaced by reference in refresh, so later changes the caller makes to that list show up
     * when rows are next bound.
     */
    private var directories = ArrayList<Directory<*>>()
    private var listener: OnSelectStateListener<Directory<*>>? = null

    class DirectoryViewHolder(val view: VwLayoutItemFolderBinding) : RecyclerView.ViewHolder(view.root)

    fun setOnSelectStateListener(listener: OnSelectStateListener<Directory<*>>) {
        this.listener = listener
    }

    fun refresh(list: ArrayList<Directory<*>>) {
        directories = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        DirectoryViewHolder(VwLayoutItemFolderBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: DirectoryViewHolder, position: Int) {
        val directory = directories[position]
        holder.view.tvDirectoryName.text = directory.name
        // Counts the folder's whole file list, e.g. a folder of 12 images reads "12 files".
        holder.view.tvNumberOfFiles.text = "${directory.files.size} files"
        holder.itemView.setOnClickListener {
            // Looks up the folder by its position at tap time, so a moved row still reports its
            // own folder. The flag passed is always true.
            listener?.OnSelectStateChanged(true, directories[holder.adapterPosition])
        }
    }

    override fun getItemCount() = directories.size
}
