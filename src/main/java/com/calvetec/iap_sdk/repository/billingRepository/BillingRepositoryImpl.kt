/*
 * Wraps Play Billing for subscriptions and reports each outcome to a single BillingEventListener.
 * initBilling must run first: it builds the client and starts the connection.
 * onBillingSetupFinished then completes a deferred with whether setup succeeded, and the queries
 * await that deferred, so calls made early simply wait. Work runs in a main-thread coroutine
 * scope. Purchase results arrive in onPurchasesUpdated, which acknowledges a new purchase before
 * reporting it. Once the listener is cleared, events are dropped silently.
 */
package com.calvetec.iap_sdk.repository.billingRepository

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchasesAsync
import com.calvetec.iap_sdk.dto.IAPData
import com.calvetec.iap_sdk.repository.paywallRepository.PaywallRepositoryImpl
import com.calvetec.iap_sdk.viewmodel.BillingEventListener
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Play Billing for the paywall: the subscriptions are the SKUs of the shipped paywall
 * configuration. Every query waits for the connection; results go to the BillingEventListener.
 */
class BillingRepositoryImpl(private val application: Application) : PurchasesUpdatedListener,
    BillingClientStateListener {

    private lateinit var billingClient: BillingClient
    private var billingEventListener: BillingEventListener? = null
    /**
     * The deferred is completed once, with the first setup result; later completions are ignored.
     * After a failed setup, restorePurchase reports nothing, launchBillingFlow reports failure,
     * and getSubscriptionSku returns entries without store details.
     */
    private val connected = CompletableDeferred<Boolean>()
    /**
     * SupervisorJob keeps one failed coroutine from cancelling the others. Dispatchers.Main means
     * the listener is called on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * The SKUs are read from the paywall configuration on first use and kept. A missing
     * configuration or SKU list gives no SKUs, so getSubscriptionSku returns an empty list.
     */
    private val subscriptionSkus: List<String> by lazy {
        PaywallRepositoryImpl(application).getPaywallConfig()?.purchaseData?.subscriptionSKU
            ?: emptyList()
    }

    fun initBilling() {
        billingClient = BillingClient.newBuilder(application)
            .setListener(this).enablePendingPurchases().build()
        billingClient.startConnection(this)
    }

    fun setBillingEventListener(listener: BillingEventListener) {
        billingEventListener = listener
    }

    fun removeListeners() {
        billingEventListener = null
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        val isConnected = billingResult.responseCode == BillingClient.BillingResponseCode.OK
        connected.complete(isConnected)
        if (isConnected) {
            billingEventListener?.onBillingConnected()
        }
    }

    override fun onBillingServiceDisconnected() {
    }

    /**
     * Reports the subscription the user owns, or null when none; nothing is reported when the
     * store can't be asked.
     */
    fun restorePurchase() {
        scope.launch {
            if (!connected.await()) return@launch
            val result = billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.SkuType.SUBS).build()
            )
            if (result.billingResult.responseCode != BillingClient.BillingResponseCode.OK) return@launch
            // Only the first purchase in the PURCHASED state is reported, so pending purchases are
            // skipped. If no purchase is in that state, the listener receives null.
            val purchase = result.purchasesList
                .firstOrNull { it.purchaseState == Purchase.PurchaseState.PURCHASED }
            billingEventListener?.onSubscriptionRestored(purchase?.let { purchasedInfo(it) })
        }
    }

    fun subscribe(activity: Activity, sku: String) {
        launchBillingFlow(activity, sku, null)
    }

    fun upgradeSubscription(activity: Activity, sku: String, purchaseInfo: IAPData.PurchasedInfo) {
        // Passing the old token makes launchBillingFlow add subscription update params, so the
        // store treats the purchase as a change of plan rather than a second subscription.
        launchBillingFlow(activity, sku, purchaseInfo.purchaseToken)
    }

    /**
     * Subscriptions are cancelled in the Play Store's subscription page.
     */
    fun cancelSubscription(activity: Activity) {
        activity.startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/account/subscriptions?package=${activity.packageName}")
            )
        )
    }

    /**
     * One entry per SKU of the configuration, with the store's details where it has them.
     */
    suspend fun getSubscriptionSku(): List<IAPData.ProductDetails> {
        // When not connected, no details are fetched, yet one entry per SKU is still returned,
        // with only productId filled.
        val details = if (connected.await()) queryProductDetails(subscriptionSkus) else emptyList()
        return subscriptionSkus.map { sku ->
            val product = details.firstOrNull { it.productId == sku }
            val phase = product?.subscriptionOfferDetails?.firstOrNull()
                ?.pricingPhases?.pricingPhaseList?.firstOrNull()
            // Values come from the first pricing phase of the first offer. Micros are divided by
            // one million, so 4_990_000 micros becomes 4.99.
            IAPData.ProductDetails(
                productId = sku,
                title = product?.title,
                name = product?.name,
                description = product?.description,
                price = phase?.formattedPrice,
                priceAmount = phase?.priceAmountMicros?.div(1_000_000.0),
                priceCurrencyCode = phase?.priceCurrencyCode
            )
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        // Only a PURCHASED entry counts. A pending purchase, or any non-OK code such as a
        // cancelled flow, reports onSubscriptionFailed.
        val purchase = purchases?.firstOrNull { it.purchaseState == Purchase.PurchaseState.PURCHASED }
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK || purchase == null) {
            billingEventListener?.onSubscriptionFailed()
            return
        }
        scope.launch {
            // Only an unacknowledged purchase is acknowledged. The suspend call returns before
            // onSubscriptionPurchased runs, so the listener hears of the purchase only after
            // acknowledgement has been attempted.
            if (!purchase.isAcknowledged) {
                billingClient.acknowledgePurchase(
                    AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
                )
            }
            billingEventListener?.onSubscriptionPurchased(purchasedInfo(purchase))
        }
    }

    private fun launchBillingFlow(activity: Activity, sku: String, oldPurchaseToken: String?) {
        scope.launch {
            // The details are fetched again for this one SKU because BillingFlowParams needs the
            // store's ProductDetails object, not the app's IAPData copy.
            val product = if (connected.await()) queryProductDetails(listOf(sku)).firstOrNull() else null
            // The first offer's token is used. A product with no offers can't be bought, so it
            // reports failure.
            val offerToken = product?.subscriptionOfferDetails?.firstOrNull()?.offerToken
            if (product == null || offerToken == null) {
                billingEventListener?.onSubscriptionFailed()
                return@launch
            }
            val params = BillingFlowParams.newBuilder().setProductDetailsParamsList(
                listOf(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(product).setOfferToken(offerToken).build()
                )
            )
            if (oldPurchaseToken != null) {
                params.setSubscriptionUpdateParams(
                    BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                        .setOldPurchaseToken(oldPurchaseToken).build()
                )
            }
            // A refusal also reaches onPurchasesUpdated, which reports the failure.
            billingClient.launchBillingFlow(activity, params.build())
        }
    }

    private suspend fun queryProductDetails(skus: List<String>): List<ProductDetails> {
        // An empty SKU list is never sent to the store; an empty result is returned at once.
        if (skus.isEmpty()) return emptyList()
        val products = skus.map {
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(it).setProductType(BillingClient.SkuType.SUBS).build()
        }
        return billingClient.queryProductDetails(
            QueryProductDetailsParams.newBuilder().setProductList(products).build()
        ).productDetailsList ?: emptyList()
    }

    /**
     * Takes the first product id of the purchase, or an empty id when the purchase lists none.
     */
    private fun purchasedInfo(purchase: Purchase) = IAPData.PurchasedInfo(
        productId = purchase.products.firstOrNull() ?: "",
        purchaseToken = purchase.purchaseToken
    )
}
