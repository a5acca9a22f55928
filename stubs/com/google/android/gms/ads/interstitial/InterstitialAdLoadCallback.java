// Stand-in for Google Mobile Ads' InterstitialAdLoadCallback: the result of InterstitialAd.load.
// Ads never fill here, so only onAdFailedToLoad is ever called.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {
  public void onAdLoaded(InterstitialAd interstitialAd) {
  }

  public void onAdFailedToLoad(LoadAdError loadAdError) {
  }
}
