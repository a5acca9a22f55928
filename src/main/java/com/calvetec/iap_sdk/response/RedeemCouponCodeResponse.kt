/*
 * Holds a coupon redemption result from Gson: a message and lists of added and rejected entries.
 */
package com.calvetec.iap_sdk.response

import com.google.gson.annotations.SerializedName

data class RedeemCouponCodeResponse(
    @SerializedName("data")
    var `data`: Data? = Data(),
    @SerializedName("message")
    var message: String? = ""
) {
    /**
     * The rejected entries are typed Any, so Gson keeps each element as whatever JSON type
     * arrives.
     */
    data class Data(
        @SerializedName("added")
        var added: List<String>? = listOf(),
        @SerializedName("rejected")
        var rejected: List<Any>? = listOf()
    )
}
