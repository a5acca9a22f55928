// Stand-in for Google Mobile Ads' FullScreenContentCallback: the events of a shown interstitial or
// app-open ad. Ads never fill here, so none is ever shown and these are never called.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
  public void onAdDismissedFullScreenContent() {
  }

  public void onAdFailedToShowFullScreenContent(AdError adError) {
  }

  public void onAdShowedFullScreenContent() {
  }
}
