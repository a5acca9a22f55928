/*
 * Receives the clicked FilePathModel together with its position.
 */
package com.calvetec.shareme.listeners

import com.calvetec.shareme.model.FilePathModel

interface OnPathItemClick {

    fun onPathClick(filePathItem: FilePathModel, position: Int)
}
