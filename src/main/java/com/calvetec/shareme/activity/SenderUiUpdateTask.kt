/*
 * Timer task that, on the UI thread, refreshes the adapter row at activity.fileNumber with its
 * sharableFiles entry, without the receiver's itemCount check. Any exception, such as an index
 * past the list end, is printed.
 */
package com.calvetec.shareme.activity

import com.calvetec.shareme.util.SharableFiles

import java.util.TimerTask

class SenderUiUpdateTask(private val activity: HotspotTransferAcbActivity) : TimerTask() {
    override fun run() {
        activity.runOnUiThread {
            try {
                if (activity.adapter != null) activity.adapter!!.notifyItemChanged(
                    activity.fileNumber,
                    activity.sharableFiles[activity.fileNumber]
                )
                SharableFiles.sizeExpression(activity.bytesTransferred, false)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
