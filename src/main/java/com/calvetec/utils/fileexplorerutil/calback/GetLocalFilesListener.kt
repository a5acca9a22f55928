/*
 * Callback for local file scan results: archives, apps and documents arrive as Shareable lists,
 * while music, videos and images arrive only as counts.
 */
package com.calvetec.utils.fileexplorerutil.calback

import com.calvetec.utils.fileexplorerutil.model.Shareable

interface GetLocalFilesListener {
    fun getArchives(archiveFiles: ArrayList<Shareable>)
    fun getApps(appFiles: ArrayList<Shareable>)
    fun getMusicCount(count: Int)
    fun getDocuments(documentFiles: ArrayList<Shareable>)
    fun getVideosCount(count: Int)
    fun getImageCount(count: Int)
}
