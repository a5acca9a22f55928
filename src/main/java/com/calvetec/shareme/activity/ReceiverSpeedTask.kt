/*
 * Timer task that measures receive speed. Each run formats the bytes received since the previous
 * run with SharableFiles.sizeExpression and moves the activity's baseline up. It counts
 * consecutive "0 B" samples in activity.zeroCounter, which the sender task also uses. It then
 * parses the number back out on the UI thread, retrying with commas turned into dots.
 */
package com.calvetec.shareme.activity

import android.util.Log

import com.calvetec.shareme.util.SharableFiles

import java.util.Timer
import java.util.TimerTask

class ReceiverSpeedTask(
    private val activity: HotspotTransferAcbActivity,
    private val timer: Timer
) : TimerTask() {
    override fun run() {
        val speed: Array<String?> = arrayOfNulls(1)
        // The difference covers one timer period, so the text is the amount moved per period.
        speed[0] =
            SharableFiles.sizeExpression(
                activity.bytesTransferred - activity.bytesTransferredOld,
                false
            )
        activity.bytesTransferredOld = activity.bytesTransferred
        Log.d(activity.TAG, speed[0]!!)

        if (speed[0] == "0 B") {
            activity.zeroCounter++
        } else {
            activity.zeroCounter = 0
        }

        // A sixth zero sample in a row takes the counter to 6 and cancels the timer, which stops
        // every task scheduled on it.
        if (activity.zeroCounter > 5) {
            timer.cancel()
        }

        val finalTempSpeed = speed

        activity.runOnUiThread {
            try {
                // Drops the last two characters and trims, so "12.5 KB" gives "12.5" and "0 B"
                // gives "0".
                val speedText =
                    finalTempSpeed[0]!!
                        .substring(0, finalTempSpeed[0]!!.length - 2)
                        .trim { it <= ' ' }
                val speed = speedText.toFloat().toInt()
                if (speed > 0) {
                    val remaining = (activity.totalSize - activity.bytesTransferred) / (speed * 1024)
                }
            } catch (e: Exception) {
                // The retry covers decimal commas: "12,5 KB" becomes "12.5 KB" and parses; a
                // second failure is ignored.
                try {
                    finalTempSpeed[0] = finalTempSpeed[0]!!.replace(",", ".")
                    val speedText =
                        finalTempSpeed[0]!!
                            .substring(0, finalTempSpeed[0]!!.length - 2)
                            .trim { it <= ' ' }
                    val speed = speedText.toFloat().toInt()
                    if (speed > 0) {
                        val remaining = (activity.totalSize - activity.bytesTransferred) / (speed * 1024)
                    }
                } catch (exception: Exception) {
                }
            }
        }
    }
}
