/*
 * Shows one name per FilePathModel in a RecyclerView and reports taps through OnPathItemClick with
 * the tapped model and its position. setData replaces the list without notifying, so the caller
 * must refresh the adapter afterwards.
 */
package com.calvetec.shareme.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.calvetec.shareme.R
import com.calvetec.shareme.listeners.OnPathItemClick
import com.calvetec.shareme.model.FilePathModel

class SelectFilePathAdapter(
    private val context: Context,
    private val onPathItemClick: OnPathItemClick
) : RecyclerView.Adapter<SelectFilePathAdapter.ViewHolder>() {
    private var pathList: ArrayList<FilePathModel> = ArrayList()

    fun setData(files: ArrayList<FilePathModel>) {
        this.pathList = files
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.item_select_file_path, viewGroup, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The listener is attached again on every bind, so a recycled row reports its current
        // model and position.
        val model = pathList[position]
        holder.name.text = model.name
        holder.itemView.setOnClickListener {
            onPathItemClick.onPathClick(model, position)
        }

    }

    override fun getItemCount(): Int {
        return pathList.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView = itemView.findViewById(R.id.name)
    }
}
