// Stand-in for InterstitialAdUtilLoadCallback of the maker's ad SDK (com.calvetec.adutils, not
// published): the events of one interstitial request, from loading to closing the ad. Ads never
// fill here, so only onAdFailedToLoad is ever called, with no ad.
package com.calvetec.adutils.callbacks

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd

interface InterstitialAdUtilLoadCallback {
    fun onAdFailedToLoad(adError: LoadAdError, ad: InterstitialAd?)

    fun onAdLoaded(ad: InterstitialAd?)

    fun onAdDismissedFullScreenContent()

    fun onAdFailedToShowFullScreenContent(adError: AdError)

    fun onAdShowedFullScreenContent()
}
