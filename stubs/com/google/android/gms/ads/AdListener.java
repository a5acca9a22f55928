// Stand-in for Google Mobile Ads' AdListener: the events of a banner AdView. Here only
// onAdFailedToLoad is ever called, since ads never fill.
package com.google.android.gms.ads;

public abstract class AdListener {
  public void onAdLoaded() {
  }

  public void onAdClicked() {
  }

  public void onAdFailedToLoad(LoadAdError loadAdError) {
  }
}
