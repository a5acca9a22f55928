/*
 * Asks for storage access in onPostCreate, after the subclass's onCreate has built its views, so
 * permissionGranted can fill them. From Android 11 it opens the all-files-access settings page and
 * tracks the round trip with two flags: onPause marks that the screen was left, and onResume
 * checks again on return. Below Android 11 it uses the runtime permission dialog, and the answer
 * arrives in onRequestPermissionsResult.
 */
package com.calvetec.utils.fileexplorerutil.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * A screen that reads the shared storage: once its views are made, it gets storage access (all
 * files access from Android 11, the read and write permissions below) and then calls
 * permissionGranted. A refused request closes the screen.
 */
abstract class BaseActivity : AppCompatActivity() {
    private var askedForAllFilesAccess = false
    /**
     * Needed because onResume also runs right after onPostCreate, before the settings page
     * appears. Without this flag that first onResume would check too early and close the screen.
     */
    private var leftForSettings = false

    abstract fun permissionGranted()

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        if (hasStorageAccess()) {
            permissionGranted()
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            askedForAllFilesAccess = true
            startActivity(
                Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, Uri.parse("package:$packageName"))
            )
        } else {
            ActivityCompat.requestPermissions(this, STORAGE_PERMISSIONS, REQUEST_STORAGE)
        }
    }

    override fun onPause() {
        super.onPause()
        if (askedForAllFilesAccess) leftForSettings = true
    }

    override fun onResume() {
        super.onResume()
        // Back from the all-files-access settings screen.
        if (askedForAllFilesAccess && leftForSettings) {
            // Both flags are reset before the check, so later resumes do not check again.
            askedForAllFilesAccess = false
            leftForSettings = false
            if (hasStorageAccess()) permissionGranted() else finish()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_STORAGE) {
            // Access is checked again instead of reading grantResults, so both permissions must be
            // granted; any refusal finishes the screen.
            if (hasStorageAccess()) permissionGranted() else finish()
        }
    }

    private fun hasStorageAccess(): Boolean =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Environment.isExternalStorageManager()
        } else {
            STORAGE_PERMISSIONS.all {
                ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED
            }
        }

    private companion object {
        /**
         * Only used to match this screen's own request in onRequestPermissionsResult.
         */
        const val REQUEST_STORAGE = 105
        val STORAGE_PERMISSIONS = arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }
}
