/*
 * Holds an app name plus two integer icon values; the Gson keys match the property names.
 */
package com.calvetec.iap_sdk.dto

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AppInfo(
    @SerializedName("appName") val appName: String,
    @SerializedName("appIcon") val appIcon: Int,
    @SerializedName("premiumIcon") val premiumIcon: Int
): Serializable
