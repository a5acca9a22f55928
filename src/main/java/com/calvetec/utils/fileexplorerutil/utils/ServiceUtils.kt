/*
 * Starts and stops FileObserverService as a foreground service, with an action telling it what to
 * do; every helper does nothing on API 27.
 */
package com.calvetec.utils.fileexplorerutil.utils

import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.core.content.ContextCompat

import com.calvetec.utils.fileexplorerutil.AppConstant
import com.calvetec.utils.fileexplorerutil.service.FileObserverService

fun Context.startFileObserverService() {
    if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O_MR1) {
        // Both start helpers send the FileObserverDismiss broadcast before starting the service.
        sendBroadcast(Intent("FileObserverDismiss"))
        val i = Intent(this, FileObserverService::class.java)
        i.action = AppConstant.ACTION.STARTFOREGROUND.toString()
        ContextCompat.startForegroundService(this, i)
    }
}

fun Context.startFileObserverServiceForWhatsapp() {
    if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O_MR1) {
        sendBroadcast(Intent("FileObserverDismiss"))
        val i = Intent(this, FileObserverService::class.java)
        i.action = AppConstant.ACTION.READWHATSAPP.toString()
        ContextCompat.startForegroundService(this, i)
    }
}

fun Context.stopFileObserverService() {
    if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O_MR1) {
        val i = Intent(this, FileObserverService::class.java)
        // Stopping also goes through startForegroundService; the STOPFOREGROUND action is what
        // tells the service to stop.
        i.action = AppConstant.ACTION.STOPFOREGROUND.toString()
        ContextCompat.startForegroundService(this, i)
    }
}
