/*
 * Click callbacks for RecentFilesModel items; the long click gets only a position and returns a
 * Boolean.
 */
package com.calvetec.utils.fileexplorerutil.calback

import com.calvetec.utils.fileexplorerutil.model.RecentFilesModel

interface OnSharableItemClick {
    fun onClick(item: RecentFilesModel, position: Int)
    fun onLongClick(position: Int): Boolean
}
