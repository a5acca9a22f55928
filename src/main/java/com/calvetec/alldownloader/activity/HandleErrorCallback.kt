/*
 * Wraps the activity's error handler as a one-argument function for RxJava subscribers.
 */
package com.calvetec.alldownloader.activity

import kotlin.jvm.internal.Lambda

class HandleErrorCallback(private val activity: DownloaderActivity) : Lambda<Unit>(1),
    (Throwable) -> Unit {

    override fun invoke(it: Throwable) {
        activity.handleError(it)
    }
}
