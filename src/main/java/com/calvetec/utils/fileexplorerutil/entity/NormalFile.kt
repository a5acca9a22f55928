package com.calvetec.utils.fileexplorerutil.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Any other file (documents, archives); date is in seconds.
 */
@Parcelize
class NormalFile(
    var path: String = "",
    var name: String = "",
    var date: Long = 0,
    var size: Long = 0,
    var isSelected: Boolean = false
) : Parcelable
