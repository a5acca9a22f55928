/*
 * Pairs an optional integer image value with background text; both have defaults, so neither is
 * required.
 */
package com.calvetec.iap_sdk.dto

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PaywallBackground(
    @SerializedName("backgroundImage") val backgroundImage: Int? = null,
    @SerializedName("backgroundText") val backgroundText: String = ""
): Serializable
