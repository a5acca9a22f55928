// Stand-in for Nearby Connections' DiscoveryOptions. The in-process medium links any two devices
// the same way, so the strategy changes nothing.
package com.google.android.gms.nearby.connection;

public final class DiscoveryOptions {
  private DiscoveryOptions() {}

  public static final class Builder {
    public Builder setStrategy(Strategy strategy) {
      return this;
    }

    public DiscoveryOptions build() {
      return new DiscoveryOptions();
    }
  }
}
