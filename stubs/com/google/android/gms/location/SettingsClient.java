// Stand-in for Google Play services' location SettingsClient. No Play services here: the answer is
// what the device's LocationManager reports. Location on: success; off: a ResolvableApiException
// whose resolution opens the system location settings.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SettingsClient {
  private final Context context;

  SettingsClient(Context context) {
    this.context = context;
  }

  public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
    LocationManager manager = context.getSystemService(LocationManager.class);
    if (manager.isLocationEnabled()) {
      boolean present = manager.getAllProviders().contains(LocationManager.GPS_PROVIDER)
          || manager.getAllProviders().contains(LocationManager.NETWORK_PROVIDER);
      return Tasks.forResult(new LocationSettingsResponse(new LocationSettingsStates(present)));
    }
    PendingIntent settings = PendingIntent.getActivity(context, 0,
        new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE);
    return Tasks.forException(new ResolvableApiException(
        new Status(CommonStatusCodes.RESOLUTION_REQUIRED, "location is off", settings)));
  }
}
