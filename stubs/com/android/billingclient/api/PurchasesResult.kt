// Stand-in for PurchasesResult of Play Billing's Kotlin extensions (billing-ktx): what the suspend
// queryPurchasesAsync returns.
package com.android.billingclient.api

class PurchasesResult(
    val billingResult: BillingResult,
    val purchasesList: List<Purchase>
)
