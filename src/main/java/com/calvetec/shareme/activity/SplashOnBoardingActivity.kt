/*
 * Shows the first-run terms screen. The title is filled with the app name, and two links open
 * WebActivity with the terms or privacy URL. Continue records acceptance in the default
 * preferences. If SplashActivity already holds an interstitial and the user is not pro, the ad is
 * shown and this screen closes. Otherwise a loader is shown, and after a delay read from
 * preferences the screen either shows the ad, if it has loaded by then, or opens MainActivity.
 */
package com.calvetec.shareme.activity

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import com.calvetec.shareme.R
import com.calvetec.shareme.databinding.LayoutSplashOnboardingBinding
import com.calvetec.shareme.util.AppUtils
import com.calvetec.shareme.util.EventUtils

class SplashOnBoardingActivity : BasicActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: LayoutSplashOnboardingBinding =
            LayoutSplashOnboardingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val defaultPreferences: SharedPreferences =
            AppUtils.getDefaultPreferences(this)

        // welcome_to_share_karo is used as a format string whose placeholder receives app_name.
        binding.tvTitle.text = String.format(getString(R.string.welcome_to_share_karo), getString(R.string.app_name))
        binding.tvTerms.setOnClickListener {
            val int = Intent(
                this,
                WebActivity::class.java
            )
            int.putExtra(
                "link",
                getString(R.string.termsConditionsLink)
            )
            int.putExtra("title", "Terms & Conditions")
            startActivity(int)
        }

        binding.tvPrivacy.setOnClickListener {
            val int = Intent(
                this,
                WebActivity::class.java
            )
            int.putExtra(
                "link",
                getString(R.string.privacy_url)
            )
            int.putExtra("title", "Privacy Policy")
            startActivity(int)
        }

        //Admob Interstitial AD
        val sharedPreferences: SharedPreferences =
            AppUtils.getDefaultPreferences(this)
        binding.tvContinue.setOnClickListener {
            EventUtils.logEvents(this, "SplashOnBoardingScreen", "Accept_Terms_Conditions", null)
            // showTermsPopup is set to true on acceptance. This class only writes the flag and
            // never reads it.
            defaultPreferences.edit().putBoolean("showTermsPopup", true).apply()
            // An ad is already loaded and the user is not pro. This screen closes without
            // starting MainActivity.
            if (SplashActivity.mInterstitialAd != null && !getIsUserPro()) {
                if (!getIsUserPro()) {
                    SplashActivity.mInterstitialAd!!.show(this)
                }
                finish()
            } else {
                // Hides the page content and shows the loader while waiting for the ad.
                binding.rlMain.visibility = View.GONE
                binding.llLoader.visibility = View.VISIBLE
                // The delay is totalThreshold minus interstitialThreshold. With neither key stored
                // it is 9000 − 7000 = 2000 ms. A negative result is treated by Handler as no
                // delay.
                Handler(Looper.getMainLooper()).postDelayed({
                    // The ad is checked again because it may have finished loading during the
                    // wait.
                    if (SplashActivity.mInterstitialAd != null && !getIsUserPro()) {
                        if (!getIsUserPro()) {
                            SplashActivity.mInterstitialAd!!.show(this)
                            finish()
                        }
                        // This also runs after the ad branch above.
                        Handler(Looper.getMainLooper()).postDelayed({ finish() }, 1000)
                    } else {
                        val intent = Intent(
                            this,
                            MainActivity::class.java
                        )
                        // Launch extras are forwarded to MainActivity. CLEAR_TOP together with
                        // SINGLE_TOP reuses a MainActivity already in the task instead of stacking
                        // a new one.
                        if (this.intent.extras != null) intent.putExtras(this.intent.extras!!)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        startActivity(intent)
                        finish()
                    }
                }, sharedPreferences.getLong("totalThreshold", 9000.toLong()) - sharedPreferences.getLong("interstitialThreshold", 7000))

            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // finishAffinity also ends the activities beneath this one in the task that share its
        // affinity, so Back leaves the app instead of returning to an earlier screen.
        finishAffinity()
    }
}
