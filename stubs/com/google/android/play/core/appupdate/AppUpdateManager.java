// Stand-in for Play Core's AppUpdateManager. No Play Store here, so no newer version is ever
// available and no update flow starts.
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;

public class AppUpdateManager {
  AppUpdateManager() {}

  public Task<AppUpdateInfo> getAppUpdateInfo() {
    return new Task<>(new AppUpdateInfo(UpdateAvailability.UPDATE_NOT_AVAILABLE));
  }

  /** Starts a flow only for an update of an allowed type; returns whether one started. */
  public boolean startUpdateFlowForResult(AppUpdateInfo appUpdateInfo, int appUpdateType,
      Activity activity, int requestCode) throws IntentSender.SendIntentException {
    return appUpdateInfo.isUpdateTypeAllowed(appUpdateType);
  }
}
