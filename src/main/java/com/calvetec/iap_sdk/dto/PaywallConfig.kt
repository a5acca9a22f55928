/*
 * Groups the paywall display data, the SKU lists and the RevenueCat settings into one object that
 * Gson maps from JSON.
 */
package com.calvetec.iap_sdk.dto

import com.google.gson.annotations.SerializedName

data class PaywallConfig(
    @SerializedName("paywallData") val paywallData: PaywallData,
    @SerializedName("purchaseData") val purchaseData: PurchaseData,
    @SerializedName("revenueCatConfig") val revenueCatConfig: RevenueCatConfig
)
