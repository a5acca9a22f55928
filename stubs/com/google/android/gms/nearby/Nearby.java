// Stand-in for Google Play services' Nearby entry point (Connections only).
package com.google.android.gms.nearby;

import android.content.Context;

import com.google.android.gms.nearby.connection.ConnectionsClient;

public final class Nearby {
  private Nearby() {}

  public static ConnectionsClient getConnectionsClient(Context context) {
    return ConnectionsClient.forDevice(context);
  }
}
