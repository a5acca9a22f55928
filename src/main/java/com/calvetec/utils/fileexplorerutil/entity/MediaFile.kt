/*
 * Mutable media entry whose isSelected flag starts false and holds selection state.
 */
package com.calvetec.utils.fileexplorerutil.entity

data class MediaFile(
    var path: String,
    var name: String,
    var date: Long,
    var type: Int,
    var isSelected: Boolean = false
)
