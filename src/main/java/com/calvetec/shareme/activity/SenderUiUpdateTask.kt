package com.calvetec.shareme.activity

import com.calvetec.shareme.util.SharableFiles

import java.util.TimerTask

class SenderUiUpdateTask(private val activity1: HotspotTransferAcbActivity) : TimerTask() {
    override fun run() {
        // Exceptions, e.g. fileNumber outside sharableFiles, are printed so the timer survives.
        activity1.runOnUiThread {
            try {
                // Unlike the receiver, this notifies on every run.
                if (activity1.adapter != null) activity1.adapter!!.notifyItemChanged(
                    activity1.fileNumber,
                    activity1.sharableFiles[activity1.fileNumber]
                )
                SharableFiles.sizeExpression(activity1.bytesTransferred, false)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
