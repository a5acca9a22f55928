package com.calvetec.pushNotifications

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

/**
 * Push messages of the app's topics. A message that arrives while the app runs is posted as a
 * notification whose tap opens the app with the message's data as extras; the activity that gets
 * them routes them with checkForNotifications: a "link" opens the web screen, anything else the
 * main screen.
 */
class MyFirebaseMessagingService : FirebaseMessagingService() {

    companion object {
        var onMessageReceivedListener: OnMessageReceivedListener? = null
        private const val CHANNEL_ID = "pushNotifications"
    }

    /** Subscribes to the topic, or in debug builds to its "_debug" twin. */
    fun addTopics(context: Context, topic: String, isDebug: Boolean) {
        FirebaseMessaging.getInstance().subscribeToTopic(if (isDebug) topic + "_debug" else topic)
    }

    /**
     * Routes the extras of a tapped notification: with a "link" the web screen opens on it (its
     * "title", or defaultTitle); otherwise, when called from another screen, the main screen opens
     * with the extras. An intent without extras is no notification and is left alone.
     */
    fun checkForNotifications(
        activity: Activity,
        intent: Intent,
        webActivity: Class<*>,
        mainActivity: Class<*>,
        defaultTitle: String
    ) {
        val extras = intent.extras ?: return
        val link = extras.getString("link")
        if (!link.isNullOrEmpty()) {
            activity.startActivity(
                Intent(activity, webActivity)
                    .putExtra("link", link)
                    .putExtra("title", extras.getString("title") ?: defaultTitle)
            )
        } else if (activity.javaClass != mainActivity) {
            activity.startActivity(Intent(activity, mainActivity).putExtras(extras))
        }
        onMessageReceivedListener?.onMessageReceived(extras)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        onMessageReceivedListener?.onMessageReceived(remoteMessage)
        val data = remoteMessage.data
        val title = remoteMessage.notification?.title ?: data["title"] ?: return
        val body = remoteMessage.notification?.body ?: data["body"]

        val open = packageManager.getLaunchIntentForPackage(packageName) ?: return
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        for ((key, value) in data) {
            open.putExtra(key, value)
        }
        val pendingIntent = PendingIntent.getActivity(
            this, title.hashCode(), open,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, "Notifications", NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(applicationInfo.icon)
            .setContentTitle(title)
            .setContentText(body)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .build()
        manager.notify(title.hashCode(), notification)
    }
}
