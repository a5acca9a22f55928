/*
 * Declares a single read-only Bitmap property for implementers to supply.
 */
package com.calvetec.qrscanner

import android.graphics.Bitmap

interface InputInfo {
    val bitmap: Bitmap
}
