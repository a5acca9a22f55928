// Stand-in for Nearby Connections' ConnectionsStatusCodes: the codes this medium answers with.
package com.google.android.gms.nearby.connection;

public final class ConnectionsStatusCodes {
  public static final int STATUS_OK = 0;
  public static final int STATUS_ERROR = 13;
  public static final int STATUS_NOT_CONNECTED_TO_ENDPOINT = 8005;
  public static final int STATUS_BLUETOOTH_ERROR = 8007;
  public static final int STATUS_ENDPOINT_UNKNOWN = 8011;

  private ConnectionsStatusCodes() {}
}
