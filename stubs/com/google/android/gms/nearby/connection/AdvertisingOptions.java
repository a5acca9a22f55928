// Stand-in for Nearby Connections' AdvertisingOptions. The in-process medium links any two devices
// the same way, so the strategy changes nothing.
package com.google.android.gms.nearby.connection;

public final class AdvertisingOptions {
  private AdvertisingOptions() {}

  public static final class Builder {
    public Builder setStrategy(Strategy strategy) {
      return this;
    }

    public AdvertisingOptions build() {
      return new AdvertisingOptions();
    }
  }
}
