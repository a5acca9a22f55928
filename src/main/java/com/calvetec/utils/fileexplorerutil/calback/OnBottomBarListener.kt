/*
 * Callback that tells the implementor whether to hide the bottom bar.
 */
package com.calvetec.utils.fileexplorerutil.calback

interface OnBottomBarListener {
    fun onChangeBottomBar(hide: Boolean)
}
