package com.calvetec.iap_sdk.dto

/**
 * The plan the user holds; the paywall bindings compare it with None, Monthly and Yearly.
 */
enum class Plans {
    None,
    Monthly,
    Yearly
}
