package com.calvetec.pushNotifications

import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage

/**
 * Told of a push message: while the app runs (the message itself), or when a notification the user
 * tapped is routed by checkForNotifications (its extras).
 */
interface OnMessageReceivedListener {
    fun onMessageReceived(remoteMessage: RemoteMessage)
    fun onMessageReceived(extras: Bundle)
}
