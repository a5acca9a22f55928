/*
 * Loads ads into host views in two ways: a native ad through AdSdk, and a medium-rectangle banner
 * through the Google Mobile Ads AdView. When either loads, it reports to
 * SharableFiles.homeAdLoadedListener if that listener is set. The native path also counts clicks
 * in the default preferences, keyed by the caller's type string.
 */
@file:JvmName("AdUtilsKt")

package com.calvetec.shareme.util

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.Lifecycle
import com.calvetec.adutils.AdSdk
import com.calvetec.adutils.DynamicsAds
import com.calvetec.adutils.callbacks.NativeAdLoadCallback
import com.calvetec.shareme.R
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

fun requestNativeAd(activity: Activity, adType: String, lifecycle: Lifecycle, context: Context, view: ViewGroup, adUnit: String, type: String) {
    AdSdk.loadNativeAd(lifecycle, adUnit, view, object : NativeAdLoadCallback() {
        override fun onAdFailed(adError: LoadAdError) {
        }

        override fun onAdClicked() {
            super.onAdClicked()
            try {
                // The count for key `type` starts at 0, so the first click stores 1 and the second
                // stores 2.
                val nativeClicks = AppUtils.getDefaultPreferences(context as Context).getLong(type,0)+1
                AppUtils.getDefaultPreferences(context).edit().putLong(type,nativeClicks).apply()
                val bundle = Bundle()
                bundle.putLong(type,nativeClicks)
            } catch (e:Exception) {
                e.printStackTrace()
            }
        }

        override fun onAdLoaded() {
            super.onAdLoaded()
            // Only native ads requested with type "main" notify the home listener; other types
            // load silently.
            if (type == "main") {
                SharableFiles.homeAdLoadedListener?.onHomeAdloaded("native")
            }
        }
    },adType, null, null, null, 300, 16)
}

fun showAdaptiveBanner(context: Context, bannerAd: LinearLayout) {
    val adView = AdView(context)
    // Resolves the unit id through DynamicsAds, from the string resource and its key name.
    adView.adUnitId = DynamicsAds.getDynamicAdsId(context.resources.getString(R.string.home_banner_ad_unit),"home_banner_ad_unit")
    adView.adListener = object : AdListener() {
        override fun onAdLoaded() {
            super.onAdLoaded()
            // Clears the container before adding, so it holds only this ad view after a load.
            bannerAd.removeAllViews()
            bannerAd.addView(adView)
            SharableFiles.homeAdLoadedListener?.onHomeAdloaded("banner")
        }

        override fun onAdClicked() {
            super.onAdClicked()
        }

        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            super.onAdFailedToLoad(loadAdError)
        }
    }
    val adRequest = AdRequest.Builder().build()
    try {
        // AdView needs its size set before loadAd, and the setter throws if a size was already
        // set.
        adView.adSize = AdSize.MEDIUM_RECTANGLE
    } catch (e: Exception) {
        e.printStackTrace()
    }
    adView.loadAd(adRequest)
}
