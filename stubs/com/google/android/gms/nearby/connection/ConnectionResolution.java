// Stand-in for Nearby Connections' ConnectionResolution: the outcome of a connection request.
package com.google.android.gms.nearby.connection;

import com.google.android.gms.common.api.Status;

public final class ConnectionResolution {
  private final Status status;

  ConnectionResolution(Status status) {
    this.status = status;
  }

  public Status getStatus() {
    return status;
  }
}
