/*
 * Receives fresh update info from the success listener that CheckForLatestVersionHandler
 * registers. It starts an immediate update flow with request code 212 only when an update is
 * available and immediate updates are allowed. In every other case, and when sending the intent
 * fails, it shows a toast saying the app is current.
 */
package com.calvetec.shareme.activity

import android.content.IntentSender
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability

internal class UpdateInfoSuccessHandler(
    private val appUpdateInfo: AppUpdateInfo,
    private val appUpdateManager: AppUpdateManager,
    private val activity: HotspotConnectionActivity
) : (AppUpdateInfo) -> Unit {

    override fun invoke(info: AppUpdateInfo) {
        // Availability and allowed type are checked on the info given to the constructor, not on
        // the freshly received info.
        if ((appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE)
            && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
        ) {
            try {
                // The flow is started with the freshly received info.
                appUpdateManager.startUpdateFlowForResult(
                    info,
                    AppUpdateType.IMMEDIATE,
                    activity,
                    212
                )
            } catch (e: IntentSender.SendIntentException) {
                e.printStackTrace()
                activity.showToast("You have the latest version available!!")
            }
        } else {
            // Shown for every state other than an available, immediately allowed update.
            activity.showToast("You have the latest version available!!")
        }
    }
}
