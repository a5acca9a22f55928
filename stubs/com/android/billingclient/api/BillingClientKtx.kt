// Stand-in for Play Billing's Kotlin extensions (billing-ktx): the suspend forms of the
// BillingClient queries. The Play Store is not here: no product is found, the purchases are those
// in BillingClient.ownedPurchases (empty unless a test adds some, so the app is unpaid), and
// acknowledging marks an owned purchase acknowledged.
package com.android.billingclient.api

suspend fun BillingClient.queryProductDetails(params: QueryProductDetailsParams): ProductDetailsResult =
    ProductDetailsResult(BillingResult(BillingClient.BillingResponseCode.OK, ""), emptyList())

suspend fun BillingClient.queryPurchasesAsync(params: QueryPurchasesParams): PurchasesResult =
    PurchasesResult(BillingResult(BillingClient.BillingResponseCode.OK, ""), ArrayList(BillingClient.ownedPurchases))

suspend fun BillingClient.acknowledgePurchase(params: AcknowledgePurchaseParams): BillingResult {
    val purchase = BillingClient.ownedPurchases.firstOrNull { it.purchaseToken == params.purchaseToken }
        ?: return BillingResult(BillingClient.BillingResponseCode.ITEM_NOT_OWNED, "No owned purchase has this token.")
    purchase.acknowledge()
    return BillingResult(BillingClient.BillingResponseCode.OK, "")
}
