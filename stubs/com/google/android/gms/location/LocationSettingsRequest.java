// Stand-in for Google Play services' LocationSettingsRequest. The settings client answers from the
// device's location switch alone, so the requests added need not be kept.
package com.google.android.gms.location;

public final class LocationSettingsRequest {
  private LocationSettingsRequest() {}

  public static final class Builder {
    public Builder addLocationRequest(LocationRequest request) {
      return this;
    }

    public LocationSettingsRequest build() {
      return new LocationSettingsRequest();
    }
  }
}
