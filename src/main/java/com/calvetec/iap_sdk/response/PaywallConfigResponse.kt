/*
 * Models a paywall configuration payload as Gson-mapped data classes: display content under
 * paywallData, store product IDs and a license key under purchaseData, and a RevenueCatConfig. The
 * nested types only hold values, and each @SerializedName fixes the JSON key, so renaming a Kotlin
 * property does not change the wire format.
 */
package com.calvetec.iap_sdk.response

import com.calvetec.iap_sdk.dto.RevenueCatConfig
import com.google.gson.annotations.SerializedName

data class PaywallConfigResponse(
    @SerializedName("paywallData")
    val paywallData: PaywallData,
    @SerializedName("purchaseData")
    val purchaseData: PurchaseData,
    @SerializedName("revenueCatConfig")
    val revenueCatConfig: RevenueCatConfig
) {
    /**
     * Every parameter has a default, so Kotlin emits a no-arg constructor that Gson uses, and keys
     * absent from the JSON keep these empty defaults instead of null.
     */
    data class PaywallData(
        @SerializedName("appInfo")
        val appInfo: AppInfo = AppInfo(),
        @SerializedName("paywallBackgrounds")
        val paywallBackgrounds: List<PaywallBackground> = listOf(),
        @SerializedName("paywallDescription")
        val paywallDescription: String = "",
        @SerializedName("privacyPolicy")
        val privacyPolicy: String = "",
        @SerializedName("proFeatures")
        val proFeatures: List<String> = listOf(),
        @SerializedName("termsCondition")
        val termsCondition: String = "",
        @SerializedName("upgradeSku")
        val upgradeSku: String = ""
    ) {
        data class AppInfo(
            @SerializedName("appIcon")
            val appIcon: String = "",
            @SerializedName("appName")
            val appName: String = "",
            @SerializedName("premiumIcon")
            val premiumIcon: String = ""
        )

        data class PaywallBackground(
            @SerializedName("backgroundImage")
            val backgroundImage: String = "",
            @SerializedName("backgroundText")
            val backgroundText: String = ""
        )
    }

    /**
     * SKUs are split into three lists by product type, and a category absent from the JSON stays
     * an empty list.
     */
    data class PurchaseData(
        @SerializedName("consumableSKU")
        val consumableSKU: List<String> = listOf(),
        @SerializedName("licenseKey")
        val licenseKey: String = "",
        @SerializedName("nonConsumableSKU")
        val nonConsumableSKU: List<String> = listOf(),
        @SerializedName("subscriptionSKU")
        val subscriptionSKU: List<String> = listOf()
    )

}
