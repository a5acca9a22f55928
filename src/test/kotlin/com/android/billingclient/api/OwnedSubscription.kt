package com.android.billingclient.api

/** Test-only: the billing stand-in's user owns [productId] (acknowledged), or owns nothing. */
fun ownSubscription(productId: String) {
    BillingClient.ownedPurchases.add(
        Purchase(
            """{"productIds":["$productId"],"purchaseState":1,"acknowledged":true,"purchaseTime":0,"purchaseToken":"t-$productId"}""",
            ""
        )
    )
}

fun ownNothing() = BillingClient.ownedPurchases.clear()
