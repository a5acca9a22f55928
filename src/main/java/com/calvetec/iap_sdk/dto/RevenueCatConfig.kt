/*
 * Holds the RevenueCat switch, its key and a redeem-code URL; it is disabled with empty strings by
 * default.
 */
package com.calvetec.iap_sdk.dto

import com.google.gson.annotations.SerializedName

data class RevenueCatConfig(
    @SerializedName("isRevenueCatEnable") val isRevenueCatEnable: Boolean = false,
    @SerializedName("Key") val Key: String = "",
    @SerializedName("redeemCodeUrl") val redeemCodeUrl: String = "",
    @SerializedName("userID") var userID: String? = null
)
