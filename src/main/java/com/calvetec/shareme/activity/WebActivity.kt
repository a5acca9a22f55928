/*
 * Shows a web page in a WebView, taking the title and address from the "title" and "link" intent
 * extras with fixed fallbacks, and opens store links in an external viewer. For users who are not
 * pro it loads an interstitial ad in the background. onBackPressed decides what leaving means. If
 * the "webViewNotification" preference flag is set, it clears the flag and navigates without any
 * ad. Otherwise it shows the loaded ad, and the ad's dismiss callback calls onBackPressed again to
 * finish the navigation. The listener overrides show the progress bar while a real page loads and
 * hide it when the load ends.
 */
package com.calvetec.shareme.activity

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView

import com.calvetec.shareme.R
import com.calvetec.shareme.util.AppUtils
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

import im.delight.android.webview.AdvancedWebView

class WebActivity : BasicActivity(), AdvancedWebView.Listener {
    /**
     * onBackPressed checks and decrements this counter; while it is above zero, a back press
     * blanks the WebView and stays in the activity instead of leaving it.
     */
    var backStack = 0
    /**
     * Holds the loaded ad between load and show, and is null before loading, after a failed load
     * and once the ad has been shown. That null is what lets the back press after an ad skip the
     * ad branch.
     */
    var mInterstitialAd: InterstitialAd? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web)

        // Registering the activity as listener sends page start, finish, error and download events
        // to the overrides further down.
        findViewById<AdvancedWebView>(R.id.webview)?.setListener(this, this)
        findViewById<AdvancedWebView>(R.id.webview)?.setMixedContentAllowed(false)
        findViewById<AdvancedWebView>(R.id.webview)?.settings?.javaScriptEnabled = true
        findViewById<AdvancedWebView>(R.id.webview)?.settings?.domStorageEnabled = true
        findViewById<AdvancedWebView>(R.id.webview)?.setCookiesEnabled(true)
        findViewById<AdvancedWebView>(R.id.webview)?.setThirdPartyCookiesEnabled(true)

        findViewById<AdvancedWebView>(R.id.webview)?.setWebViewClient(object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // Store links are handed to an external viewer instead
                if (url.startsWith("market://details?") || url.startsWith("https://play.google.com/store")) {
                    val i = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    startActivity(i)
                    return true
                }
                // Returning false keeps the WebView loading every other URL itself.
                return false
            }
        })
        // The extra is used whenever the key is present, so a present but null value reaches
        // setText as null rather than falling back.
        val title:String? = if(intent.hasExtra("title")){
            intent.getStringExtra("title")
        } else {
            "Demosite.example"
        }
        findViewById<TextView>(R.id.appTitle)?.text = title
        findViewById<AdvancedWebView>(R.id.webview)?.visibility = View.VISIBLE
        val url:String? = if(intent.hasExtra("link")){
            (intent.getStringExtra("link"))
        } else {
            "https://demosite.example/"
        }
        findViewById<AdvancedWebView>(R.id.webview)?.loadUrl(url.toString())
        // The home button runs the full back logic, so the ad and navigation rules are the same as
        // for the system back key.
        findViewById<AppCompatImageView>(R.id.homeButton)?.setOnClickListener {
            onBackPressed()
        }
        // The ad loads asynchronously, so a back press that comes before onAdLoaded finds
        // mInterstitialAd null and navigates straight away.
        if (!getIsUserPro()) {
            val adRequest = AdRequest.Builder().build()
            InterstitialAd.load(this,resources.getString(R.string.interstitial_ad_unit), adRequest,
                object : InterstitialAdLoadCallback() {
                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        mInterstitialAd = interstitialAd
                        Log.i("TAG", "onAdLoaded")
                        mInterstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                            override fun onAdDismissedFullScreenContent() {
                                Log.d("TAG", "The ad was dismissed.")
                                // This resumes the back navigation that show() interrupted.
                                // onAdShowedFullScreenContent has already nulled mInterstitialAd,
                                // so this second pass goes to the navigation branch.
                                onBackPressed()
                            }

                            override fun onAdShowedFullScreenContent() {
                                // Clearing the field as soon as the ad is shown limits each loaded
                                // ad to a single showing.
                                mInterstitialAd = null
                                Log.d("TAG", "The ad was shown.")
                            }
                        }
                    }

                        // After a failure the field stays null, so back presses go straight to
                        // navigation.
                        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        Log.i("TAG", loadAdError.message)
                        mInterstitialAd = null
                    }
                })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try{
            // Resetting the flag when the activity is destroyed keeps it from carrying over to a
            // later WebActivity. Preference errors are only logged.
            AppUtils.getDefaultPreferences(this).edit().putBoolean("webViewNotification",false).apply()
        } catch (e : Exception){
            e.printStackTrace()
        }
    }

    override fun onBackPressed() {
        // When the flag is true it is cleared before anything else, so only this one back press
        // skips the ad.
        if (AppUtils.getDefaultPreferences(this)
                .getBoolean("webViewNotification", false)
        ) {
            AppUtils.getDefaultPreferences(this).edit()
                .putBoolean("webViewNotification", false).apply()
            // At task root nothing lies below this activity, so MainActivity is started with
            // "fromSticky" and this activity finishes, instead of the task closing.
            if (this.isTaskRoot) {
                startActivity(Intent(this, MainActivity::class.java).putExtra("fromSticky", true))
                finish()
            } else {
                if (backStack > 0) {
                    findViewById<AdvancedWebView>(R.id.webview)?.visibility = View.GONE
                    findViewById<AdvancedWebView>(R.id.webview)?.loadUrl("about:blank")
                    val title:String? = if(intent.hasExtra("title")){
                        intent.getStringExtra("title")
                    } else {
                        "Demosite.example"
                    }
                    findViewById<TextView>(R.id.appTitle)?.text = title
                    backStack --
                } else {
                    super.onBackPressed()
                }
            }

        } else {
            // The ad shows only if it has loaded, the intent has no "fromSticky" extra and the
            // user is not pro. show() returns without navigating, and the navigation then happens
            // in onAdDismissedFullScreenContent.
            if (mInterstitialAd != null && !intent.hasExtra("fromSticky") && !getIsUserPro()) {
                mInterstitialAd!!.show(this)
            } else{
                if (this.isTaskRoot) {
                    startActivity(Intent(this, MainActivity::class.java).putExtra("fromSticky", true))
                    finish()
                } else {
                    if (backStack > 0) {
                        findViewById<AdvancedWebView>(R.id.webview)?.visibility = View.GONE
                        findViewById<AdvancedWebView>(R.id.webview)?.loadUrl("about:blank")
                        val title:String? = if(intent.hasExtra("title")){
                            intent.getStringExtra("title")
                        } else {
                            "Demosite.example"
                        }
                        findViewById<TextView>(R.id.appTitle)?.text = title
                        backStack --
                    } else {
                        super.onBackPressed()
                    }
                }
            }

        }

    }
    override fun onPageStarted(url: String, favicon: Bitmap?) {
        // about:blank is loaded by the back handling after it hides the WebView, so that load must
        // not make the WebView visible again or show the spinner.
        if(url != "about:blank"){
            findViewById<AdvancedWebView>(R.id.webview)?.visibility = View.VISIBLE
            findViewById<ProgressBar>(R.id.progress)?.visibility = View.VISIBLE
        }
    }

    override fun onPageFinished(url: String) {
        findViewById<ProgressBar>(R.id.progress)?.visibility = View.GONE
    }

    /**
     * Hiding the spinner on error as well as on finish keeps a failed load from leaving it
     * visible.
     */
    override fun onPageError(errorCode: Int, description: String, failingUrl: String) {
        findViewById<ProgressBar>(R.id.progress)?.visibility = View.GONE
    }

    override fun onDownloadRequested(url: String, suggestedFilename: String, mimeType: String, contentLength: Long, contentDisposition: String, userAgent: String) {
        // The Boolean result of handleDownload alone decides which of the two toasts appears.
        if (AdvancedWebView.handleDownload(this, url, suggestedFilename)) {
            Toast.makeText(applicationContext,
                "downloaded successfully ",
                Toast.LENGTH_LONG).show()
        } else {
            Toast.makeText(
                applicationContext,
                "download couldn't be handled because user has disabled download manager app on the device",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    override fun onExternalPageRequest(url: String) {

    }
}
