// Stand-in for Nearby Connections' Strategy (see AdvertisingOptions: it changes nothing here).
package com.google.android.gms.nearby.connection;

public final class Strategy {
  public static final Strategy P2P_POINT_TO_POINT = new Strategy();

  private Strategy() {}
}
