package com.calvetec.shareme.util

import android.app.ActivityManager
import android.content.Context

/**
 * True when a service of this class is running in this app, e.g. the file observer that posts the
 * new-files notifications.
 */
@Suppress("DEPRECATION")
fun isMyServiceRunning(context: Context, serviceClass: Class<*>): Boolean {
    val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    return manager.getRunningServices(Int.MAX_VALUE).any { it.service.className == serviceClass.name }
}
