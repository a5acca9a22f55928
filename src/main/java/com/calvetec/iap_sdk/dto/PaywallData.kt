/*
 * Holds what the paywall shows and the upgrade SKU, read from the JSON keys named in each
 * annotation.
 */
package com.calvetec.iap_sdk.dto

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Java serialization of this object also needs AppInfo and every PaywallBackground to be
 * Serializable.
 */
data class PaywallData(
    @SerializedName("appInfo") val appInfo: AppInfo,
    @SerializedName("paywallBackgrounds") val paywallBackgrounds: List<PaywallBackground>,
    @SerializedName("proFeatures") val proFeatures: List<String>,
    @SerializedName("paywallDescription") val paywallDescription: String,
    @SerializedName("termsCondition") val termsCondition: String,
    @SerializedName("privacyPolicy") val privacyPolicy: String,
    @SerializedName("upgradeSku") val upgradeSku: String
) : Serializable
