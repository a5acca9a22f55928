package com.calvetec.utils.fileexplorerutil.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * An audio file on the device; date is in seconds.
 */
@Parcelize
class AudioFile(
    var path: String = "",
    var name: String = "",
    var date: Long = 0,
    var size: Long = 0,
    var isSelected: Boolean = false
) : Parcelable
