/*
 * The same click and long-click pair as OnItemClick, but for MediaFile rows; only the long-click
 * variant carries a position.
 */
package com.calvetec.utils.fileexplorerutil.calback

import androidx.recyclerview.widget.RecyclerView

import com.calvetec.utils.fileexplorerutil.entity.MediaFile

interface OnMediaClick {
    fun onClick(holder: RecyclerView.ViewHolder, mediaFile: MediaFile)
    fun onLongClick(holder: RecyclerView.ViewHolder, mediaFile: MediaFile, position: Int)
}
