/*
 * Parcelable data holder for two integer type codes, a title string and two icon integers.
 */
package com.calvetec.qrscanner.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class QrType(
    var qrType: Int = 0,
    var extraType: Int = 0,
    var title: String = "",
    var normalIcon: Int = 0,
    var activeIcon: Int = 0
) : Parcelable
