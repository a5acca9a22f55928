// Stand-in for the maker's ad SDK (com.calvetec.adutils, not published): it sets up Google Mobile
// Ads and loads the native and interstitial ads of the app's ad slots. Ads never fill here (see the
// Google Mobile Ads stand-in), so initialisation completes at once, every ad request reports a
// no-fill LoadAdError to the caller's callback on the main thread, and the slot views stay as they
// are.
package com.calvetec.adutils

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import com.calvetec.adutils.callbacks.InterstitialAdUtilLoadCallback
import com.calvetec.adutils.callbacks.NativeAdLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds

object AdSdk {

    /** The native ad layouts a slot asks for. */
    class ADType {
        companion object {
            val DEFAULT_AD = "default"
            val SMALL = "small"
            val MEDIUM = "medium"
            val BIGV1 = "big_v1"
        }
    }

    /**
     * The timings, extras and count the callers pass tune ad loading; with no ads to load the
     * stand-in needs none of them.
     */
    fun initialize(
        application: Application,
        firstTimeMs: Long,
        secondTimeMs: Long,
        firstExtra: Any?,
        secondExtra: Any?,
        packageName: String,
        count: Int
    ) {
        MobileAds.initialize(application) { }
    }

    fun loadNativeAd(
        lifecycle: Lifecycle,
        adUnitId: String,
        adContainer: ViewGroup,
        callback: NativeAdLoadCallback?,
        adType: String,
        firstExtra: Any?,
        secondExtra: Any?,
        thirdExtra: Any?,
        mediaHeight: Int,
        textSize: Int
    ) {
        Handler(Looper.getMainLooper()).post { callback?.onAdFailed(noFill()) }
    }

    fun loadInterstitialAd(adUnitId: String, callback: InterstitialAdUtilLoadCallback) {
        Handler(Looper.getMainLooper()).post { callback.onAdFailedToLoad(noFill(), null) }
    }

    private fun noFill() = LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.")
}
