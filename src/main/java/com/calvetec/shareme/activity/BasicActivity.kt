/*
 * Applies a saved language to every screen that extends this class, and keeps the premium status
 * in sync with the purchase SDK. attachBaseContext wraps the base context in one carrying the
 * locale stored in MyPrefsFile. Then onCreate sets App.isPremium from Prefs and starts collecting
 * PurchaseSdk's subscription flow. Each emitted value is written to the default preferences,
 * Constants, Prefs, SharableFiles and App.isPremium. Subclasses get both behaviours only by
 * calling super.attachBaseContext and super.onCreate.
 */
package com.calvetec.shareme.activity

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.calvetec.iap_sdk.sdk.PurchaseSdk
import com.calvetec.shareme.base.App
import com.calvetec.shareme.util.AppUtils
import com.calvetec.shareme.util.Constants
import com.calvetec.shareme.util.Prefs
import com.calvetec.shareme.util.SharableFiles
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import java.util.Locale

open class BasicActivity : AppCompatActivity() {

    var sharedPref: Prefs? = null

    override fun attachBaseContext(base: Context) {
        // attachBaseContext runs before onCreate, so the locale must be applied here for resources
        // loaded later to use it. The language comes from MyPrefsFile's "language" key and
        // defaults to "en".
        super.attachBaseContext(updateResources(
            base,
            base.getSharedPreferences(
                "MyPrefsFile",
                Context.MODE_PRIVATE
            ).getString("language", "en")
        ))
    }

    /**
     * Besides returning a context built from the locale-carrying configuration, this also changes
     * the process-wide default Locale, which affects formatting elsewhere.
     */
    private fun updateResources(context: Context, lang: String?): Context {
        val locale = Locale(lang)
        Locale.setDefault(locale)
        val configuration = context.resources.configuration
        configuration.setLocale(locale)
        return context.createConfigurationContext(configuration)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // sharedPref stays null until this line runs, which is why getIsUserPro has a fallback.
        sharedPref = Prefs(this)
        (application as App).isPremium.value = sharedPref?.isUserPro() ?: false

        // Observe subscription status
        lifecycleScope.launch {
            // The collector runs in lifecycleScope, so it stops when this activity is destroyed.
            // Every open activity built on this class runs its own collector.
            PurchaseSdk.hasAnySubscription()
                .collectLatest { isPremiumPurchased ->
                    // Update shared preferences
                    val prefs = AppUtils.getDefaultPreferences(this@BasicActivity)
                    prefs.edit().apply {
                        putBoolean("isPremiumPurchased", isPremiumPurchased)
                        // The app-open ad flag is always the inverse of the premium flag: a
                        // purchase of true stores false.
                        putBoolean("showAppOpenAd", !isPremiumPurchased)
                        apply()
                    }

                    // Update global constants
                    Constants.setPremiumPurchased(isPremiumPurchased)

                    // Update ads config
                    sharedPref?.setIsUserPro(isPremiumPurchased)
                    SharableFiles.setShowAppOpenAd(!isPremiumPurchased)
                    sharedPref?.putBoolean("showAppOpenAd", !isPremiumPurchased)
                    
                    // Update application-level subscription state
                    (application as App).isPremium.value = isPremiumPurchased
                }
        }
    }
    
    /**
     * Before onCreate assigns sharedPref, the answer comes from App's isPremium value, or false
     * when that value is unset.
     */
    fun getIsUserPro(): Boolean {
        // First try Prefs, then fall back to App's LiveData
        return sharedPref?.isUserPro() ?: (application as App).isPremium.value ?: false
    }

}
