/*
 * Callbacks for an ad request: a private WebView ad, an AdMob ad id, or hiding the ad.
 */
package com.calvetec.newsfeedsdk.apicalls

import android.webkit.WebView

interface ConfigAdRequestListener {

    fun onPrivateAdSuccess(webView: WebView)
    fun onAdmobAdSuccess(adId: String)
    fun onAdHide()
}
