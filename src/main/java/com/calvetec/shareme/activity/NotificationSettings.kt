/*
 * A notification settings screen with two switches, one for file notifications and one for
 * WhatsApp notifications. Each switch stores its state as a boolean in MyPrefsFile and starts or
 * stops the file observer service. Both switches share one stop call, so the service only stops
 * when both are off. The class also holds a location-then-overlay permission chain. A granted
 * location result leads to the overlay dialog. The dialog opens system overlay settings with
 * request code 233, and onActivityResult asks again while the permission is still missing.
 */
package com.calvetec.shareme.activity

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import com.calvetec.shareme.R
import com.calvetec.alldownloader.util.SpUtil
import com.calvetec.utils.fileexplorerutil.utils.startFileObserverService
import com.calvetec.utils.fileexplorerutil.utils.startFileObserverServiceForWhatsapp
import com.calvetec.utils.fileexplorerutil.utils.stopFileObserverService
import com.google.firebase.analytics.FirebaseAnalytics

class NotificationSettings : BasicActivity() {
    val TAG = "NotificationSettings"
    var enableText: TextView? = null
    var enableButton: TextView? = null
    /**
     * This code is matched in onRequestPermissionsResult and is kept distinct from the 233 code
     * used for the overlay settings round trip.
     */
    private val PERMISSION_REQUEST_CODE = 213
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification_settings)
        val backButton = findViewById<AppCompatImageView>(R.id.back_btn)
        backButton.setOnClickListener { onBackPressed() }
        val mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        // This local SharedPreferences shadows BasicActivity's sharedPref property; it is the same
        // MyPrefsFile that attachBaseContext reads the language from.
        val sharedPref = this.getSharedPreferences("MyPrefsFile", MODE_PRIVATE)
        val toolbarTitle = findViewById<TextView>(R.id.toolbarTitle)
        val scrollViewNotifications = findViewById<View>(R.id.scrollViewNotifications)
        toolbarTitle.text = getString(R.string.notifications)
        scrollViewNotifications.visibility = View.VISIBLE
        // On API 27 both switches are hidden, but their checked state and listeners are still set
        // below.
        if (Build.VERSION.SDK_INT == 27) {
            findViewById<SwitchCompat>(R.id.switchFiles).visibility = View.GONE
            findViewById<SwitchCompat>(R.id.switchWhatsApp).visibility = View.GONE
        } else {
            findViewById<SwitchCompat>(R.id.switchFiles).visibility = View.VISIBLE
            findViewById<SwitchCompat>(R.id.switchWhatsApp).visibility = View.VISIBLE
        }
        // Missing keys default to true, so on a fresh install both switches show as on.
        findViewById<SwitchCompat>(R.id.switchFiles).isChecked =
            sharedPref.getBoolean("isFileNotificationOn", true)
        findViewById<SwitchCompat>(R.id.switchWhatsApp).isChecked =
            sharedPref.getBoolean("isWhatsAppNotificationOn", true)
        // The listeners are attached after isChecked is restored, so restoring the saved state
        // does not start or stop any service.
        findViewById<SwitchCompat>(R.id.switchFiles)
            .setOnCheckedChangeListener { _, isChecked: Boolean ->
                if (isChecked) {
                    sharedPref.edit().putBoolean("isFileNotificationOn", true).apply()
                    startFileObserverService()
                } else {
                    sharedPref.edit().putBoolean("isFileNotificationOn", false)
                        .apply()
                    // Turning files off while WhatsApp is still on leaves the shared service
                    // running; it stops only once both switches are off.
                    if (!findViewById<SwitchCompat>(R.id.switchWhatsApp).isChecked) {
                        stopFileObserverService()
                    }
                }
            }
        findViewById<SwitchCompat>(R.id.switchWhatsApp).setOnCheckedChangeListener { _, isChecked: Boolean ->
            if (isChecked) {
                // SpUtil is initialised before the WhatsApp observer starts; the safe call skips
                // initialisation when the instance is null.
                SpUtil.spUtilInstance?.init(this@NotificationSettings)
                sharedPref.edit().putBoolean("isWhatsAppNotificationOn", true).apply()
                startFileObserverServiceForWhatsapp()
            } else {
                sharedPref.edit().putBoolean("isWhatsAppNotificationOn", false).apply()
                if (!findViewById<SwitchCompat>(R.id.switchFiles).isChecked) {
                    stopFileObserverService()
                }
            }
        }
    }

    /**
     * Reads the current Wi-Fi on/off state through the application context's WifiManager.
     */
    fun isWifiEnabled(): Boolean {
        val wifiManager = applicationContext.getSystemService(WIFI_SERVICE) as WifiManager
        return wifiManager.isWifiEnabled
    }

    // function to check permission
    private fun areAllPermissionsGranted(): Boolean {
        // Checking if permission is granted
        return ContextCompat.checkSelfPermission(
            this,
            "android.permission.ACCESS_FINE_LOCATION"
        ) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat
                    .checkSelfPermission(
                        this,
                        "android.permission.ACCESS_COARSE_LOCATION"
                    ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Both branches make the same request for fine and coarse location under
     * PERMISSION_REQUEST_CODE, so the rationale result does not change what happens.
     */
    private fun requestPermission() {

        if (shouldShowRequestPermissionRationale("android.permission.ACCESS_FINE_LOCATION") ||
            shouldShowRequestPermissionRationale("android.permission.ACCESS_COARSE_LOCATION")
        ) {
            requestPermissions(
                arrayOf(
                    "android.permission.ACCESS_FINE_LOCATION",
                    "android.permission.ACCESS_COARSE_LOCATION"
                ), PERMISSION_REQUEST_CODE
            )
        } else {
            requestPermissions(
                arrayOf(
                    "android.permission.ACCESS_FINE_LOCATION",
                    "android.permission.ACCESS_COARSE_LOCATION"
                ), PERMISSION_REQUEST_CODE
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only results for this activity's own location request are handled; other request codes
        // fall through to the superclass call alone.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Exceptions raised while checking permissions or building dialogs are printed instead
            // of crashing the activity.
            try {
                Log.d(TAG, "onRequestPermissionsResult: true")
                // When both location permissions are granted, the flow moves on to the overlay
                // check. Otherwise it shows a dialog whose OK button asks for location again and
                // whose Cancel button ends the chain.
                if (areAllPermissionsGranted()) {
                    Log.d(TAG, "onRequestPermissionsResult inside: true")
                    if (!canDrawOverlays(this)) {
                        needPermissionDialog(233)
                    }
                } else {
                    Log.d(TAG, "onRequestPermissionsResult: false")
                    showMessageOKCancel("Please allow access to Contacts and Call logs to enable Spam Caller Identification permission.",
                        { _: DialogInterface?, _: Int ->
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                // requestPermissions is a runtime-permission API from M onward,
                                // hence the version check.
                                requestPermission()
                            }
                        })
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d(TAG, "onActivityResult: $requestCode")
        // The value 233 matches the code that needPermissionDialog hands to the overlay settings
        // screen. Coming back without the permission shows the dialog again, so the loop ends only
        // on a grant or on Cancel.
        if (requestCode == 233) {
            if (!canDrawOverlays(this)) {
                needPermissionDialog(requestCode)
            }
        }
    }

    fun canDrawOverlays(context: Context): Boolean {
        // Below M the overlay permission is granted at install time, so true is returned without
        // asking Settings.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) true else Settings.canDrawOverlays(context)
    }


    /**
     * The dialog cannot be dismissed by tapping outside or pressing back, so the user must pick a
     * button. OK opens overlay settings with the given request code, and Cancel only closes the
     * dialog.
     */
    private fun needPermissionDialog(requestCode: Int) {
        val alertDialogBuilder = AlertDialog.Builder(this)
        alertDialogBuilder.setTitle("Overlay Permission")
        alertDialogBuilder.setMessage("In order to use the free aftercall feature, we must ask for the overlay permission." +
                "After enabling the permission just press back")
        alertDialogBuilder.setPositiveButton("OK") { _, _ -> requestPermission(requestCode) }
        alertDialogBuilder.setNegativeButton(
            "Cancel"
        ) { _, _ -> }
        alertDialogBuilder.setCancelable(false)
        alertDialogBuilder.show()
    }

    /**
     * The package: URI opens the overlay settings page for this app directly. The result returns
     * to onActivityResult carrying requestCode.
     */
    private fun requestPermission(requestCode: Int) {
        Log.d("TAG", "requestPermission: overlay")
        var intent: Intent? = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            intent =
                Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
        }
        intent!!.data = Uri.parse("package:$packageName")
        startActivityForResult(intent, requestCode)
    }

    /**
     * Cancel has a null listener, so it only dismisses; only OK runs the caller's action.
     */
    private fun showMessageOKCancel(message: String,okListener: DialogInterface.OnClickListener) {
        androidx.appcompat.app.AlertDialog.Builder(this)
            .setMessage(message)
            .setPositiveButton("OK", okListener)
            .setNegativeButton("Cancel", null)
            .create().show()
    }
}
