/*
 * Timer task that, on the UI thread, refreshes the adapter row at activity.fileNumber, passing
 * that sharableFiles entry as payload. Any exception, such as an index past the list end, is
 * printed, and the next run tries again.
 */
package com.calvetec.shareme.activity

import com.calvetec.shareme.util.SharableFiles

import java.util.TimerTask

class ReceiverUiUpdateTask(private val activity: HotspotTransferAcbActivity) : TimerTask() {
    override fun run() {
        activity.runOnUiThread {
            try {
                if (activity.adapter != null) {
                    // Skips the refresh when fileNumber equals itemCount, the position one past
                    // the last row.
                    if (activity.adapter!!.itemCount != activity.fileNumber) activity.adapter!!.notifyItemChanged(
                        activity.fileNumber,
                        activity.sharableFiles[activity.fileNumber]
                    )
                }
                SharableFiles.sizeExpression(activity.bytesTransferred, false)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
