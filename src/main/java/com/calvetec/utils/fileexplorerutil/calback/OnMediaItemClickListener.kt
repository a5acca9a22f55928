/*
 * Callback reporting which MediaType was chosen by clicking an item.
 */
package com.calvetec.utils.fileexplorerutil.calback

import com.calvetec.utils.fileexplorerutil.model.MediaType

interface OnMediaItemClickListener {

    fun onMediaItemClicked(mediaType: MediaType)
}
