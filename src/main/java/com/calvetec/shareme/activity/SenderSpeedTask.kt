package com.calvetec.shareme.activity

import android.util.Log

import com.calvetec.shareme.model.CustomObject
import com.calvetec.shareme.util.SharableFiles

import java.util.Timer
import java.util.TimerTask

class SenderSpeedTask(
    private val progress: CustomObject,
    private val activity1: HotspotTransferAcbActivity,
    private val timer: Timer
) : TimerTask() {
    override fun run() {
        // totalProgress is halved both here and in oldProgress, so the delta compares like with
        // like.
        val speed: Array<String?> =
            arrayOf(SharableFiles.sizeExpression(progress.totalProgress / 2 - progress.oldProgress, false))
        progress.oldProgress = progress.totalProgress / 2
        Log.d(activity1.TAG, speed[0]!!)

        // Six consecutive "0 B" samples cancel the whole timer; any movement resets the count.
        if (speed[0] == "0 B") {
            activity1.zeroCounter++
        } else {
            activity1.zeroCounter = 0
        }

        if (activity1.zeroCounter > 5) {
            timer.cancel()
        }

        val finalTempSpeed = speed

        activity1.runOnUiThread {
            try {
                // Strips the two-character suffix, e.g. "12.5 KB" becomes 12.5, then 12.
                val speedText =
                    finalTempSpeed[0]!!
                        .substring(0, finalTempSpeed[0]!!.length - 2)
                        .trim { it <= ' ' }
                val speed = speedText.toFloat().toInt()
                if (speed > 0) {
                    // E.g. 10485760 bytes left at 512 gives 10485760 / 524288 = 20.
                    activity1.setTimeRemaining((activity1.totalSize - activity1.bytesTransferred) / (speed * 1024))
                }
            } catch (e: Exception) {
                // Retries with a dot for comma-decimal strings; a second failure is ignored.
                try {
                    finalTempSpeed[0] =
                        finalTempSpeed[0]!!.replace(",", ".")
                    val speedText =
                        finalTempSpeed[0]!!
                            .substring(0, finalTempSpeed[0]!!.length - 2)
                            .trim { it <= ' ' }
                    val speed = speedText.toFloat().toInt()
                    if (speed > 0) {
                        activity1.setTimeRemaining((activity1.totalSize - activity1.bytesTransferred) / (speed * 1024))
                    }
                } catch (exception: Exception) {
                }
            }
        }
    }
}
