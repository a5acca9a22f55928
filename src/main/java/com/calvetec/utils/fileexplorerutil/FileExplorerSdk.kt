package com.calvetec.utils.fileexplorerutil

import com.calvetec.utils.fileexplorerutil.entity.SharableMediaFile
import com.calvetec.utils.fileexplorerutil.model.Shareable

/**
 * What the host app gives the file explorer: where its "send" selections go, and the ad unit of
 * its native ads.
 */
class FileExplorerSdk {

    interface OnSendListener {
        /** Files picked on the recent-files screens. */
        fun onSharableFiles(shareables: ArrayList<Shareable>)

        /** Files picked on the media, WhatsApp and storage screens. */
        fun onShareMedia(mediaFiles: ArrayList<SharableMediaFile>)
    }

    companion object {
        var onSendListener: OnSendListener? = null
        var filesAdUnit: String = ""
    }
}
