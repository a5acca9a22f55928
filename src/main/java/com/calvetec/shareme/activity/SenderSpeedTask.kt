/*
 * Timer task that measures send speed from a CustomObject. Each run formats totalProgress minus
 * oldProgress, moves oldProgress up, and applies the same zero-sample cancel rule as the receiver
 * through activity.zeroCounter. On the UI thread it turns that text back into bytes and passes
 * bytes left divided by the rate to setTimeRemaining. A failed parse is retried once with commas
 * as dots.
 */
package com.calvetec.shareme.activity

import android.util.Log

import com.calvetec.shareme.model.CustomObject
import com.calvetec.shareme.util.SharableFiles

import java.util.Timer
import java.util.TimerTask

class SenderSpeedTask(
    private val progress: CustomObject,
    private val activity: HotspotTransferAcbActivity,
    private val timer: Timer
) : TimerTask() {
    override fun run() {
        val speed: Array<String?> =
            arrayOf(SharableFiles.sizeExpression(progress.totalProgress - progress.oldProgress, false))
        progress.oldProgress = progress.totalProgress
        Log.d(activity.TAG, speed[0]!!)

        if (speed[0] == "0 B") {
            activity.zeroCounter++
        } else {
            activity.zeroCounter = 0
        }

        // Six consecutive "0 B" samples cancel the timer and every task on it.
        if (activity.zeroCounter > 5) {
            timer.cancel()
        }

        val finalTempSpeed = speed

        activity.runOnUiThread {
            try {
                // Converts the text to bytes by its unit suffix, e.g. "12.5 KB" becomes 12800.
                val speed = bytesPerSecond(finalTempSpeed[0]!!)
                if (speed > 0) {
                    // E.g. 10485760 bytes left at 524288 gives 10485760 / 524288 = 20.
                    activity.setTimeRemaining((activity.totalSize - activity.bytesTransferred) / speed)
                }
            } catch (e: Exception) {
                // For decimal commas, "12,5 KB" becomes "12.5 KB"; if that also fails, the sample
                // is ignored and the time remaining is left unchanged.
                try {
                    finalTempSpeed[0] =
                        finalTempSpeed[0]!!.replace(",", ".")
                    val speed = bytesPerSecond(finalTempSpeed[0]!!)
                    if (speed > 0) {
                        activity.setTimeRemaining((activity.totalSize - activity.bytesTransferred) / speed)
                    }
                } catch (exception: Exception) {
                }
            }
        }
    }

    /**
     * Splits on a space, so the number must come first and the unit last. "B", "MB" and "GB" map
     * to their powers of 1024, and any other suffix, "KB" included, counts as 1024. A comma in the
     * number makes toFloat throw, which sends the caller into its retry; Float.toInt clamps
     * results above Int.MAX_VALUE.
     */
    private fun bytesPerSecond(text: String): Int {
        val parts = text.trim { it <= ' ' }.split(' ')
        val multiplier = when (parts.last()) {
            "B" -> 1
            "MB" -> 1024 * 1024
            "GB" -> 1024 * 1024 * 1024
            else -> 1024
        }
        return (parts.first().toFloat() * multiplier).toInt()
    }
}
