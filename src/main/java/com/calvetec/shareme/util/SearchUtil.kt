package com.calvetec.shareme.util

import android.content.Context
import android.os.Build
import android.provider.Settings
import android.text.TextUtils

/**
 * A failed lookup counts as empty, so the result is the fixed prefix plus the build serial.
 */
fun Context.getUserId(): String {
        var androidId: String?
        try {
            androidId =
                Settings.Secure.getString(this.contentResolver, Settings.Secure.ANDROID_ID)
        } catch (e: Exception) {
            e.printStackTrace()
            androidId = ""
        }
        // Fall back to the device serial when no Android ID is available.
        return "com.sharekaro.shareit_" + if (TextUtils.isEmpty(androidId)) Build.SERIAL else androidId
    }
