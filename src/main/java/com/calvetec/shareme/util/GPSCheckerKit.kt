/*
 * Reports whether the allowed location providers setting contains "gps".
 */
@file:JvmName("GPSCheckerKit")

package com.calvetec.shareme.util

import android.content.Context
import android.provider.Settings

fun isGPSTurnedOn(context: Context): Boolean {
    return try {
        val provider: String = Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.LOCATION_PROVIDERS_ALLOWED
        )
        provider.contains("gps")
    } catch (e: Exception) {
        false
    }
}
