/*
 * Sets up the main screen on creation: it clears the shared file selection, logs an analytics
 * event, enables the downloader module if needed, asks for storage and location permissions when
 * any is missing, and adds HomeFragmentAcb on a fresh start. checkPermission and requestPermission
 * agree on one set, with write storage only below Android R. Back presses are diverted to an exit
 * bottom sheet, and only its onExit callback finishes the activity.
 */
package com.calvetec.shareme.activity

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.widget.LinearLayout

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.calvetec.shareme.R
import com.calvetec.shareme.databinding.ActivityMainAcbBinding
import com.calvetec.shareme.fragment.ExitBottomSheetFragment
import com.calvetec.shareme.fragment.ExitBottomSheetListener
import com.calvetec.shareme.fragment.HomeFragmentAcb
import com.calvetec.shareme.util.AllDownloaderUtils
import com.calvetec.shareme.util.AppUtils
import com.calvetec.shareme.util.SharableFiles
import com.google.firebase.analytics.FirebaseAnalytics

class MainActivityAcb : BasicActivity() {
    private val TAG = "MainActivityAcb"
    private val REQUEST_PERMISSION_ALL = 1
    /**
     * Request code sent with both permission arrays in requestPermission.
     */
    private val PERMISSION_REQUEST_CODE = 200

    private lateinit var binding: ActivityMainAcbBinding
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainAcbBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Runs on every creation, including recreation after a configuration change, so the
        // selection in SharableFiles starts empty each time.
        SharableFiles.selectedSharableFiles.clear()

        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        val bundle = Bundle()
        bundle.putInt("accessibilty", 1)
        // Logs the "accessibility" event with the int parameter "accessibilty" set to 1 on every
        // onCreate.
        firebaseAnalytics.logEvent("accessibility", bundle)
        val prefs = AppUtils.getDefaultPreferences(this)
        val allDownloaderUtils = AllDownloaderUtils(this)
        // Both branches end in the same log line; when the module is off, the line is written only
        // once enableModule calls back onModuleEnabled.
        if (!allDownloaderUtils.isModuleEnabled()) {
            allDownloaderUtils.enableModule(object : AllDownloaderUtils.AllDownloaderModuleInterface {
                override fun onModuleEnabled() {
                    Log.d(TAG, "onCreate: Module enabled alldownloader")
                }
            })
        } else {
            Log.d(TAG, "onCreate: Module enabled alldownloader")
        }

        // The request is not awaited, so the home fragment below is added whether or not the user
        // grants anything.
        if (!checkPermission()) {
            requestPermission()
        }
        // A recreated activity gets its fragments back from the fragment manager, so adding here
        // again would stack a second HomeFragmentAcb.
        if (savedInstanceState == null) {
            val homeFragmentAcb = HomeFragmentAcb()
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(R.id.fragmentContainer, homeFragmentAcb)
            transaction.addToBackStack(null)
            transaction.commit()
        }
    }

    /**
     * All four results must equal PERMISSION_GRANTED, which is 0. From Android R on, the write
     * check is skipped by using 0, so that slot always passes; for example, denied fine location
     * alone makes the result false.
     */
    fun checkPermission(): Boolean {
        val result =
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) ContextCompat.checkSelfPermission(
                applicationContext,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) else 0
        val result1 = ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.READ_EXTERNAL_STORAGE)
        val result2 = ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.ACCESS_FINE_LOCATION)
        val result3 = ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.ACCESS_COARSE_LOCATION)
        return result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED && result2 == PackageManager.PERMISSION_GRANTED && result3 == PackageManager.PERMISSION_GRANTED
    }

    private fun requestPermission() {
        // Mirrors checkPermission: from R on the array omits WRITE_EXTERNAL_STORAGE, below R it
        // asks for all four.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ActivityCompat.requestPermissions(
                this, arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ), PERMISSION_REQUEST_CODE
            )
        } else {
            ActivityCompat.requestPermissions(
                this, arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ), PERMISSION_REQUEST_CODE
            )
        }
    }

    /**
     * super is not called, so back never pops the fragment back stack or finishes the activity
     * directly; closing happens only through the exit sheet.
     */
    override fun onBackPressed() {
        showAlertDialogButtonClicked()
    }

    fun showAlertDialogButtonClicked() {
        try {
            // The listener's onExit finishes the activity; a new empty LinearLayout is passed, and
            // showAd(false) is set before show.
            val bottomSheetDialogFragment = ExitBottomSheetFragment.newInstance(object :
                ExitBottomSheetListener {
                override fun onExit() {
                    finish()
                }
            }, LinearLayout(this))
            bottomSheetDialogFragment.showAd(false)
            bottomSheetDialogFragment.show(supportFragmentManager, "Exit")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
