/*
 * A single-method callback interface whose onBitmapDone takes no arguments and returns nothing.
 */
package com.calvetec.screenshare.utils

interface BitmapListener {
    fun onBitmapDone()
}
