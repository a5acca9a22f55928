/*
 * Callback that shows or hides the selector; the count arrives already formatted as a String.
 */
package com.calvetec.utils.fileexplorerutil.calback

interface OnRecentFilesSelectListener {
    fun onChangeSelector(
        showSelector: Boolean,
        count: String,
    )
}
