package com.calvetec.iap_sdk.util

import android.content.Context
import android.net.ConnectivityManager

/**
 * True while the device has a connected network.
 */
@Suppress("DEPRECATION")
fun isNetworkAvailable(context: Context): Boolean {
    val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    return connectivityManager.activeNetworkInfo?.isConnected == true
}
