// Stand-in for Nearby Connections' DiscoveredEndpointInfo: the service and name an advertiser gave.
package com.google.android.gms.nearby.connection;

public final class DiscoveredEndpointInfo {
  private final String serviceId;
  private final String endpointName;

  DiscoveredEndpointInfo(String serviceId, String endpointName) {
    this.serviceId = serviceId;
    this.endpointName = endpointName;
  }

  public String getServiceId() {
    return serviceId;
  }

  public String getEndpointName() {
    return endpointName;
  }
}
