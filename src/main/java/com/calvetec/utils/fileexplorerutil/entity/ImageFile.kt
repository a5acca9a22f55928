package com.calvetec.utils.fileexplorerutil.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * An image on the device, or (type 1) a date header row carrying only dateTime. date is in
 * seconds, as the media lists give it.
 */
@Parcelize
class ImageFile(
    var path: String = "",
    var name: String = "",
    var date: Long = 0,
    var size: Long = 0,
    var dateTime: String = "",
    var type: Int = 0,
    var isSelected: Boolean = false
) : Parcelable
