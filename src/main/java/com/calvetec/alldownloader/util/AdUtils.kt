@file:JvmName("AdUtils")

package com.calvetec.alldownloader.util

import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleOwner
import com.calvetec.adutils.AdSdk
import com.calvetec.adutils.callbacks.NativeAdLoadCallback
import com.google.android.gms.ads.LoadAdError

/**
 * Loads a native ad into a card of the popular-videos grid; a card whose ad does not fill is
 * hidden.
 */
fun requestFeedAd(container: LinearLayout, adUnitId: String) {
    AdSdk.loadNativeAd((container.context as LifecycleOwner).lifecycle, adUnitId, container, object : NativeAdLoadCallback() {
        override fun onAdFailed(adError: LoadAdError) {
            container.visibility = View.GONE
        }
    }, AdSdk.ADType.DEFAULT_AD, null, null, null, 300, 16)
}
