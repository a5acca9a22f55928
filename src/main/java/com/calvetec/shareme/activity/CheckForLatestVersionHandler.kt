/*
 * Invoked with an AppUpdateInfo, as an update-info callback. If a developer-triggered update is
 * already in progress, it resumes the immediate update flow with request code 212. Otherwise it
 * requests fresh update info and passes it, with the original info, to UpdateInfoSuccessHandler.
 * That handler decides whether to start an update or report that the app is current.
 */
package com.calvetec.shareme.activity

import android.content.IntentSender
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability

internal class CheckForLatestVersionHandler(
    private val appUpdateManager: AppUpdateManager,
    private val activity: HotspotConnectionActivity
) : (AppUpdateInfo) -> Unit {

    override fun invoke(appUpdateInfo: AppUpdateInfo) {
        // Only an update already in progress is resumed here; every other availability state goes
        // through a fresh query.
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
            try {
                appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    AppUpdateType.IMMEDIATE,
                    activity,
                    212
                )
            } catch (e: IntentSender.SendIntentException) {
                e.printStackTrace()
                // Sending the update intent failed, and the user is told the app is up to date.
                activity.showToast("You have the latest version available!!")
            }

        } else {

            // Query the update info again and start an update if one is available
            val appUpdateInfoTask = appUpdateManager.getAppUpdateInfo()
            // The original info is kept so the success handler can check availability on it while
            // starting the flow with the new info.
            appUpdateInfoTask.addOnSuccessListener(UpdateInfoSuccessHandler(appUpdateInfo, appUpdateManager, activity))
        }


    }
}
