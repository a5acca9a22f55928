/*
 * Callback delivering new RecentFilesModel items together with start and end positions for a
 * refresh.
 */
package com.calvetec.utils.fileexplorerutil.calback

import com.calvetec.utils.fileexplorerutil.model.RecentFilesModel

interface OnRecentFilesRefreshListener {
    fun doRefresh(
        startPosition: Int,
        endPosition: Int,
        newFiles: ArrayList<RecentFilesModel>,
    )
}
