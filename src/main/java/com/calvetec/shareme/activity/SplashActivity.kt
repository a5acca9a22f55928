/*
 * Runs the launch screen. On a fresh start it reads the stored pro flag, sets up the ad SDK for
 * non-pro users, fills in a default avatar and name, loads the countdown limits, and requests a
 * splash interstitial while a background countdown runs. The countdown ticks once a second and
 * calls showInters when the shared interstitial is set or time runs out. showInters, the ad
 * callbacks and onResume all lead to gotoMainActivity, with the skip flag deciding when navigation
 * is due. Meanwhile checkPremium collects the subscription state and writes it into several
 * preference stores and the app's isPremium value.
 */
package com.calvetec.shareme.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.calvetec.adutils.AdSdk
import com.calvetec.adutils.DynamicsAds
import com.calvetec.adutils.callbacks.InterstitialAdUtilLoadCallback
import com.calvetec.iap_sdk.sdk.PurchaseSdk
import com.calvetec.shareme.R
import com.calvetec.shareme.base.App
import com.calvetec.shareme.util.AppUtils
import com.calvetec.shareme.util.Constants
import com.calvetec.shareme.util.Prefs
import com.calvetec.shareme.util.SharableFiles
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class SplashActivity : BasicActivity() {

    var TAG = "Splash"
    private val prefs by lazy {
        Prefs(this)
    }
    private var onBoardingStarted = false
    /**
     * Milliseconds counted by the countdown thread; a recreated activity starts again from zero.
     */
    var time = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // done to avoid double activity launch
        if (!isTaskRoot && intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intent.action != null &&
            intent.action == Intent.ACTION_MAIN
        ) {
            finish()
            return
        }
        setContentView(R.layout.activity_splash)
        Log.d("restartLogic", "oncreate: " + this.javaClass.simpleName)
        // Runs on every creation, so its collector can change isPro after the countdown has
        // already started.
        checkPremium()
    // Ads start only on a fresh launch. An activity recreated from saved state only runs the
    // countdown again, since the old one stops with the old activity.
    if (savedInstanceState == null) {
        SharableFiles.showAppOpenAd = false
        // The interstitial is static and shared between instances, so it is cleared here to keep
        // the countdown from showing an ad left over from an earlier launch.
        mInterstitialAd = null
        isPro = prefs.isUserPro

        if (!isPro) {
            AdSdk.initialize(applicationContext as App,45000,60000,null,null,packageName,10)
        }
        SharableFiles.adsintialised = true
        var avatar = prefs.getInt("Key-User-Avatar")
        // A value of -1 counts as no avatar chosen and is replaced with the default drawable.
        if (avatar!=null && avatar == -1) {
            prefs.setInt("Key-User-Avatar", R.drawable.ic_myavatar_3)
        }
        val name = prefs.getString("Key-User-Name")
        if (name.isNullOrEmpty()) {
            prefs.setString("Key-User-Name", Build.MODEL)
        }
        // The stored totalThreshold caps the whole countdown, defaulting to 10000 ms;
        // interstitialThreshold defaults to 5000 ms.
        splashTime = prefs.getLong("totalThreshold",10000)
        appOpenTime = prefs.getLong("interstitialThreshold",5000)

        val myTrace: Trace = FirebasePerformance.getInstance().newTrace("Splash_Ad_Load")
        // The trace is stopped inside requestSplashInterstitial, either at once when no ad is
        // requested or later in the load callbacks.
        myTrace.start()

        // Load an interstitial ad
        requestSplashInterstitial(myTrace)
        // Because skip is already true, the countdown thread does nothing. Navigation then comes
        // from onResume, where adShown is false and skip is true.
        if (isPro) {
            skip = true
            splashTime = 4000
        }
        startSplashCTD()
        val bundle = Bundle()
        FirebaseAnalytics.getInstance(this).logEvent("App_Open", bundle)
    } else {
        // On recreation only the countdown restarts, with time, skip and isPro back at their field
        // defaults.
        startSplashCTD()
    }
    }

    private fun checkPremium() {
        // collectLatest keeps collecting for as long as the lifecycle scope lives, so each
        // emission rewrites every flag below.
        lifecycleScope.launch {
            PurchaseSdk.restorePurchase()
            PurchaseSdk.hasAnySubscription().collectLatest { flag ->
                AppUtils.getDefaultPreferences(this@SplashActivity).edit()
                    .putBoolean("isPremiumPurchased", flag).apply()
                AppUtils.getDefaultPreferences(this@SplashActivity).edit()
                    .putBoolean("showAppOpenAd", !flag).apply()
                SharableFiles.showAppOpenAd = !flag
                Constants.premiumPurchased = flag
                isPro = flag
                prefs.isUserPro = flag
                prefs.putBoolean("showAppOpenAd", !flag)
                (application as App).isPremium.value = flag
            }
        }
    }

    /**
     * Set once navigation is decided. It ends the countdown loop, makes showInters return early,
     * and lets onResume navigate when no ad is on screen.
     */
    var skip = false


    var splashTime: Long = 10000

    private fun requestSplashInterstitial(myTrace: Trace) {
        Log.d(TAG, "Inter request " + (mInterstitialAd == null))
        // No load callback will run in this case, so the trace must be stopped here.
        if (!(prefs.getBoolean("showSplash", true) && !isPro)) {
            myTrace.stop()
        }
        if (prefs.getBoolean("showSplash", true) && !isPro) {
            AdSdk.loadInterstitialAd(DynamicsAds.getDynamicAdsId(resources.getString(R.string.interstitial_splash_unit),"splash_interstitial_ad_unit"),object: InterstitialAdUtilLoadCallback {
                override fun onAdFailedToLoad(adError: LoadAdError, ad : InterstitialAd?) {
                    // The ad passed to the failure callback may be null; if so, the countdown runs
                    // on to its limit and then navigates without an ad.
                    mInterstitialAd = ad
                    Log.d(TAG, "Inter " + adError.message)
                    myTrace.stop()
                }

                override fun onAdLoaded(ad: InterstitialAd?) {
                    Log.d(TAG, "Inter loaded")
                    mInterstitialAd = ad
                    myTrace.putAttribute("type", "inters")
                    myTrace.putAttribute("showed", true.toString())
                    myTrace.stop()
                }

                override fun onAdDismissedFullScreenContent() {
                    Log.d(TAG, "Inter Ad Closed")
                    adShown = true
                    continueAfterAdLoad()
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    Log.d(TAG, "Inter Ad Failed to show")
                    adShown = false
                    continueAfterAdLoad()
                }

                override fun onAdShowedFullScreenContent() {
                    // Cleared once shown so a later countdown tick cannot show the same ad again.
                    mInterstitialAd = null
                    adShown = true
                    Log.d(TAG, "Inter Ad Showed full screen")
                }
            })
        }
    }

    override fun onResume() {
        super.onResume()
        Log.d(TAG, "OnResume : adshown " + adShown + " skip " + skip)


        // While an ad is on screen adShown is true, so returning from it does not navigate here;
        // the dismiss callback does that instead.
        if (!adShown && skip) {
            gotoMainActivity()
        }
    }

    private fun continueAfterAdLoad() {
        // skip is set before navigating so the countdown thread stops at its next check.
        skip = true
        gotoMainActivity()
    }

    private fun showInters() {
        Log.d(TAG, "showInters: ")
        // Called from the countdown thread, so the work moves to the UI thread. skip is checked
        // again there because several ticks can queue calls before the first one sets it.
        runOnUiThread {
            if (skip) return@runOnUiThread
            if (mInterstitialAd != null) {
                skip = true
                // The ad is shown only when showTermsPopup is true and the user is not pro;
                // otherwise navigation goes ahead without it.
                if (prefs.getBoolean("showTermsPopup", false)) {
                    if (!isPro) {
                        mInterstitialAd!!.show(this)
                    } else {
                        continueAfterAdLoad()
                    }
                    Log.d(TAG, "showInters: showed")
                } else {
                    Log.d(TAG, "showInters: onboarding")
                    continueAfterAdLoad()
                }
            } else {
                Log.d(TAG, "showInters: else")
                continueAfterAdLoad()
            }
        }

    }

     var appOpenTime : Long = 5000

    /**
     * Volatile so the countdown thread sees onDestroy clearing it.
     */
    @Volatile
    private var splashThread: Thread? = null

    override fun onDestroy() {
        // The field is cleared before the interrupt, so the thread's catch block sees it is no
        // longer current and returns without navigating.
        val thread = splashThread
        splashThread = null
        thread?.interrupt()
        super.onDestroy()
    }

    // Counts down the splash time in one-second steps on a background thread,
    // showing the interstitial as soon as it is available.
    private fun startSplashCTD() {

        val thread = Thread {
            // Example: with splashTime 10000 and no ad, ten ticks bring time to 10000, the loop
            // ends, and showInters navigates without an ad. If the ad arrives after 3 s, the third
            // tick shows it.
            while (time < splashTime && !skip) {
                Log.d(TAG, "$mInterstitialAd   $time")
                try {
                    Thread.sleep(1000)
                    time += 1000
                    if (time <= splashTime && mInterstitialAd != null) {
                        showInters()
                    }
                } catch (e: java.lang.InterruptedException) {
                    e.printStackTrace()
                    // Interrupted by onDestroy of its own activity, so it leaves quietly. Any
                    // other interrupt moves on to the next screen.
                    if (splashThread !== Thread.currentThread()) return@Thread
                    continueAfterAdLoad()
                }
            }
            Log.d(TAG, " skip before " + !skip)
            // A thread from a destroyed activity must not navigate.
            if (!skip && splashThread === Thread.currentThread()) {
                showInters()
            }
        }
        splashThread = thread
        thread.start()
    }

    private fun gotoMainActivity() {
        Log.d(TAG, "gotoMainActivity: ")
        // The app-open ad starts loading for non-pro users before the splash is left.
        if(!isPro){
            (application as App).loadAppOpenAd()
        }
        if (!AppUtils.getDefaultPreferences(this)
                .getBoolean("showTermsPopup", false)
        ) {
            // This branch does not finish the splash, so the flag keeps a second onResume or ad
            // callback from opening onboarding twice.
            if (!onBoardingStarted) {
                onBoardingStarted = true
                val i =
                    Intent(this, SplashOnBoardingActivity::class.java)
                // Launch extras are passed on to the next screen.
                if (intent.extras != null) {
                    i.putExtras(intent.extras!!)
                }
                startActivity(i)

            }
        } else {
            if (AppUtils.isScreenReaderOn(this)) {
                // With a screen reader on, the accessible main screen opens when a name or avatar
                // is stored; otherwise the accessible landing screen opens.
                startActivity((Intent(this,if(isUserAvatarSelected()) MainActivityAcb::class.java else LandingAccessbilityActivity::class.java)))
                finish()
            } else {
                val i = if (AppUtils.isScreenReaderOn(this)) Intent(this,if(isUserAvatarSelected()) MainActivityAcb::class.java else SelectLanguageAcbActivity::class.java) else {
                    // The home-loading event is logged just before the main screen opens.
                    FirebaseAnalytics.getInstance(this).logEvent("Home_Starts_Loading", Bundle())
                    Intent(this, MainActivity::class.java)
                }
                if (intent.extras != null) {
                    i.putExtras(intent.extras!!)
                }
                startActivity(i)
                finish()
            }
        }
    }

    /**
     * Starts from the stored flag in onCreate and is then overwritten by each subscription
     * emission.
     */
    var isPro = false
    /**
     * True once the interstitial has been shown or dismissed; false again if it failed to show.
     */
    var adShown = false

    companion object {
        /**
         * Static, so it outlives recreation and is shared by every instance.
         */
        var mInterstitialAd: InterstitialAd? = null
    }

    fun isUserAvatarSelected(): Boolean {
        // True when either key is stored, whatever its value.
        return prefs.containsKey("Key-User-Avatar") || prefs.containsKey("Key-User-Name")
    }


}
