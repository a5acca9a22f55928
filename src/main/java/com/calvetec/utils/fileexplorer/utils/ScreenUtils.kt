package com.calvetec.utils.fileexplorer.utils

import android.content.res.Resources

object ScreenUtils {
    /** The display's width in pixels. */
    @JvmStatic
    fun getScreenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels
}
