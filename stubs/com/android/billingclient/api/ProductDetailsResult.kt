// Stand-in for ProductDetailsResult of Play Billing's Kotlin extensions (billing-ktx): what the
// suspend queryProductDetails returns.
package com.android.billingclient.api

class ProductDetailsResult(
    val billingResult: BillingResult,
    val productDetailsList: List<ProductDetails>?
)
