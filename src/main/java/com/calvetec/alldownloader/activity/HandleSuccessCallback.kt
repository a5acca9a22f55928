/*
 * Wraps the activity's success handler as a one-argument function, so an RxJava subscriber can
 * pass each paged popular-videos response to it.
 */
package com.calvetec.alldownloader.activity

import com.calvetec.alldownloader.model.PopularVideosResponseModel
import kotlin.jvm.internal.Lambda

class HandleSuccessCallback(private val activity: DownloaderActivity) : Lambda<Unit>(1),
    (PopularVideosResponseModel) -> Unit {

    override fun invoke(it: PopularVideosResponseModel) {
        activity.handleSuccess(it, false)
    }
}
