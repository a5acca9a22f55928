/*
 * Lists the SKUs by purchase type, together with a license key; each list defaults to empty when
 * not given.
 */
package com.calvetec.iap_sdk.dto

import com.google.gson.annotations.SerializedName

data class PurchaseData(
    @SerializedName("subscriptionSKU") val subscriptionSKU: List<String> = emptyList(),
    @SerializedName("nonConsumableSKU") val nonConsumableSKU: List<String> = emptyList(),
    @SerializedName("consumableSKU") val consumableSKU: List<String> = emptyList(),
    @SerializedName("licenseKey") val licenseKey: String? = ""
)
