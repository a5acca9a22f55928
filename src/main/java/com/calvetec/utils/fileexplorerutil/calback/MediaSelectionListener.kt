/*
 * Callback that hands one MediaFile to the implementor's selected-files update.
 */
package com.calvetec.utils.fileexplorerutil.calback

import com.calvetec.utils.fileexplorerutil.entity.MediaFile

interface MediaSelectionListener {
    fun updateSelectedFiles(mediaFile: MediaFile)
}
