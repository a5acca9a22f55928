package com.calvetec.appupdatemanager

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import com.calvetec.appupdatemanager.VersionControlConstants.UpdateType
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.json.JSONObject

/**
 * Update detection from the remote value VERSION_CONTROL, a JSON with CRITICAL_VERSION,
 * CURRENT_VERSION and PACKAGE_NAME: a version code below the critical version must update (hard),
 * one below the current version may (soft). The update view then shows and starts the Play update
 * flow (or the store page when Play offers none); a hard update starts it at once, and its result
 * comes back to the activity with MY_REQUEST_CODE.
 */
object VersionControlSdk {

    val MY_REQUEST_CODE = 1011

    fun initializeSdk(activity: Activity, tvUpdate: View?, versionCode: Int, listener: VersionControlListener) {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        remoteConfig.fetchAndActivate().addOnCompleteListener {
            val versionControl = try {
                JSONObject(remoteConfig.getString(VersionControlConstants.VERSION_CONTROL))
            } catch (e: Exception) {
                // no version values: nothing can be detected
                return@addOnCompleteListener
            }
            val updateType = when {
                versionCode < versionControl.optInt(VersionControlConstants.CRITICAL_VERSION) -> UpdateType.HARD_UPDATE
                versionCode < versionControl.optInt(VersionControlConstants.CURRENT_VERSION) -> UpdateType.SOFT_UPDATE
                else -> UpdateType.NO_UPDATE
            }
            val packageName = versionControl.optString(VersionControlConstants.PACKAGE_NAME)
                .ifEmpty { activity.packageName }
            tvUpdate?.visibility = if (updateType == UpdateType.NO_UPDATE) View.GONE else View.VISIBLE
            tvUpdate?.setOnClickListener { startUpdate(activity, updateType, packageName) }
            if (updateType == UpdateType.HARD_UPDATE) startUpdate(activity, updateType, packageName)
            listener.onUpdateDetectionSuccess(updateType)
        }
    }

    private fun startUpdate(activity: Activity, updateType: UpdateType, packageName: String) {
        val appUpdateManager = AppUpdateManagerFactory.create(activity)
        val appUpdateType =
            if (updateType == UpdateType.HARD_UPDATE) AppUpdateType.IMMEDIATE else AppUpdateType.FLEXIBLE
        appUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                && appUpdateInfo.isUpdateTypeAllowed(appUpdateType)
            ) {
                appUpdateManager.startUpdateFlowForResult(appUpdateInfo, appUpdateType, activity, MY_REQUEST_CODE)
            } else {
                activity.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
                )
            }
        }
    }
}
