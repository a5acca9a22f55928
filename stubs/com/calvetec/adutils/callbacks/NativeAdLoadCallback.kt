// Stand-in for NativeAdLoadCallback of the maker's ad SDK (com.calvetec.adutils, not published):
// the events of one native ad request. Ads never fill here, so only onAdFailed is ever called.
package com.calvetec.adutils.callbacks

import com.google.android.gms.ads.LoadAdError

abstract class NativeAdLoadCallback {
    open fun onAdLoaded() {
    }

    open fun onAdClicked() {
    }

    open fun onAdFailed(adError: LoadAdError) {
    }
}
