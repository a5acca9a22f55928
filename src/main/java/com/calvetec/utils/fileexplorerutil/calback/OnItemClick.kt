/*
 * Click and long-click callbacks for a RecyclerView row showing a Directory; only the long click
 * also passes a position.
 */
package com.calvetec.utils.fileexplorerutil.calback

import androidx.recyclerview.widget.RecyclerView

import com.calvetec.utils.fileexplorerutil.entity.Directory

interface OnItemClick {
    fun onClick(holder: RecyclerView.ViewHolder, directory: Directory<*>)
    fun onLongClick(holder: RecyclerView.ViewHolder, directory: Directory<*>, position: Int)
}
