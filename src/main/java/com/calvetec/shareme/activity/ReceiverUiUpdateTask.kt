package com.calvetec.shareme.activity

import com.calvetec.shareme.util.SharableFiles

import java.util.TimerTask

class ReceiverUiUpdateTask(private val activity1: HotspotTransferAcbActivity) : TimerTask() {
    /**
     * Refreshes progress on the UI thread. Any exception, such as fileNumber being outside
     * sharableFiles, is caught and printed, so the timer keeps running.
     */
    override fun run() {
        activity1.runOnUiThread {
            try {
                if (activity1.adapter != null) {
                    // Notifies only while itemCount differs from fileNumber, passing the current
                    // file as the change payload.
                    if (activity1.adapter!!.itemCount != activity1.fileNumber) activity1.adapter!!.notifyItemChanged(
                        activity1.fileNumber,
                        activity1.sharableFiles[activity1.fileNumber]
                    )
                }
                SharableFiles.sizeExpression(activity1.bytesTransferred, false)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
