/*
 * Reports scan results by file type: videos, music and images arrive only as counts, while
 * documents, archives and ebooks arrive as Shareable lists.
 */
package com.calvetec.shareme.listeners

import com.calvetec.shareme.model.Shareable

import java.util.ArrayList

interface GetFileTypesListener {

    fun getVideosCount(size: Int)
    fun getMusicCount(size: Int)
    fun getImageCount(size: Int)
    fun getDocuments(list: ArrayList<Shareable>)
    fun getArchives(list: ArrayList<Shareable>)
    fun getEbooks(list: ArrayList<Shareable>)

}
