// Stand-in for Google Play services' LocationRequest: the priority asked for.
package com.google.android.gms.location;

public class LocationRequest {
  public static final int PRIORITY_HIGH_ACCURACY = 100;

  private int priority = PRIORITY_HIGH_ACCURACY;

  private LocationRequest() {}

  public static LocationRequest create() {
    return new LocationRequest();
  }

  public int getPriority() {
    return priority;
  }

  public void setPriority(int priority) {
    this.priority = priority;
  }
}
