/*
 * Counts the entries in the WhatsApp .Statuses folder on each broadcast and posts a notification
 * that opens WhatsappActivity when the count has grown since the last count saved that day.
 * onReceive makes sure the notification channel exists on API 26 and later, and reads the saved
 * count and timestamp from SpUtil. It sums getWhatsAppCount for the legacy path and, on API 29 and
 * later, the scoped path, then saves the new total before comparing.
 */
package com.calvetec.utils.fileexplorerutil.service

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.AudioAttributes
import android.os.Build
import android.text.format.DateUtils

import androidx.core.app.NotificationCompat

import com.calvetec.utils.fileexplorerutil.AppConstant
import com.calvetec.utils.fileexplorerutil.R
import com.calvetec.utils.fileexplorerutil.activity.WhatsappActivity
import com.calvetec.alldownloader.util.SpUtil

import java.io.File
import java.util.Random

class WhatsappAlarmManager : BroadcastReceiver() {
    //Notification channel id.
    var NOTIFICATION_CHANNEL_ID = "WhatsappStatusObserver"

    //Vibration pattern.
    var pattern = longArrayOf(0, 300, 0, 300)
    /**
     * FLAG_IMMUTABLE exists from API 23, so older versions get only FLAG_UPDATE_CURRENT.
     */
    private val flags: Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        } else PendingIntent.FLAG_UPDATE_CURRENT

    @SuppressLint("StringFormatInvalid")
    override fun onReceive(context: Context, intent: Intent) {
      
            System.currentTimeMillis()
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            // Oreo (API level 26)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From API 26 notifications need a channel; this one has high importance, red
                // lights and the vibration pattern above.
                val mNotificationChannel = NotificationChannel(
                    NOTIFICATION_CHANNEL_ID,
                    "Your Notifications",
                    NotificationManager.IMPORTANCE_HIGH
                )
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build()
                // Configure the notification channel.
                mNotificationChannel.description = ""
                mNotificationChannel.enableLights(true)
                mNotificationChannel.lightColor = Color.RED
                mNotificationChannel.vibrationPattern = pattern
                mNotificationChannel.enableVibration(true)
                notificationManager.createNotificationChannel(mNotificationChannel)
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.getNotificationChannel(NOTIFICATION_CHANNEL_ID).canBypassDnd()
            }
            val contentIntent = Intent(context, WhatsappActivity::class.java)
            contentIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP

            val intent = PendingIntent.getActivity(context, 0, contentIntent, flags)
            // nextInt(1500) yields 0 to 1499, so ids fall in 6500 to 7999, and a new notification
            // usually sits beside earlier ones rather than replacing them.
            val id = Random().nextInt(1500) + 6500
            // Any exception here skips the notification.
            try {
                SpUtil.spUtilInstance!!.init(context)
                var earlyFileCount=0
                // A saved count is a baseline only if it was saved today; otherwise the baseline
                // is 0, so with yesterday's 10 and 13 now, 13 files are reported, not 3.
                if (DateUtils.isToday(SpUtil.spUtilInstance!!.getLong(AppConstant.TIMESTAMP,0))) {
                    earlyFileCount = SpUtil.spUtilInstance!!.getInt(AppConstant.FILE_COUNT,0)
                }
                var fileCount = getWhatsAppCount(false)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    fileCount += getWhatsAppCount(true)
                }
                // The new total is saved before comparing, so the next broadcast measures growth
                // from this run even when nothing is shown.
                SpUtil.spUtilInstance!!.putLong(AppConstant.TIMESTAMP, System.currentTimeMillis())
                SpUtil.spUtilInstance!!.putInt(AppConstant.FILE_COUNT, fileCount)
                // Example: 10 saved today and 13 now gives 3 and a notification; 8 now gives -2
                // and none.
                val newFileCount = fileCount - earlyFileCount
                if (newFileCount>0) {
                    val mBuilder =
                        NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
                            .setSmallIcon(R.drawable.whatsapp)
                            .setContentTitle("Whatsapp Status")
                            .setContentText("$newFileCount new files available!")
                            .setContentIntent(intent)

                    notificationManager.notify(id, mBuilder.build())
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
    }

    /**
     * Returns one less than the entry count of .Statuses, e.g. 5 entries give 4; a missing folder
     * makes list() return null, the size access throws, and 0 is returned.
     */
    fun getWhatsAppCount(isScoped: Boolean): Int {
        return try {
            if (isScoped) {
                File(AppConstant.WHATSAPP_BASE_PATH_SCOPED + "/.Statuses")
                    .list().size - 1
            } else {
                File(AppConstant.WHATSAPP_BASE_PATH + "/.Statuses")
                    .list().size - 1
            }
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }
}
