/*
 * Wraps the Play Billing client for subscription products and exposes the results as Kotlin flows.
 * A singleton creates a state flow and a product-details flow for each known product ID, then
 * connects to Play; once setup succeeds it queries product details and then the purchases the
 * account already owns. Purchases from that query and from the purchase screen both pass through
 * handlePurchase. It checks signatures, sets each product's state flow and acknowledges new
 * purchases on the shared coroutine scope. UI code reads titles, prices and descriptions from the
 * detail flows, and reads overall status by combining all state flows.
 */
package com.calvetec.shareme.util

import android.app.Activity
import android.app.Application
import android.util.Log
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
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * The constructor is private, so instances come only from getInstance. The class registers itself
 * as both the purchase listener and the connection listener of its own client.
 */
class BillingHelper private constructor(
    application: Application,
    private val defaultScope: CoroutineScope,
    knownInAppSKUs: Array<String>?,
    knowConsumableInAppKUSs: Array<String>?
) : PurchasesUpdatedListener,
    BillingClientStateListener {

    /**
     * Keyed by product ID. Entries are only created by addSkuFlows during init, so the getters and
     * the combined status flows cover exactly the IDs given to the first getInstance call.
     */
    internal val skuStateMap: HashMap<String, MutableStateFlow<SkuState>> = HashMap()

    /**
     * Each value stays null until a successful details query returns that product. Details for IDs
     * not in this map are logged and dropped.
     */
    private val skuDetailsMap: HashMap<String, MutableStateFlow<ProductDetails?>> = HashMap()

    /**
     * A null array becomes an empty list, so no flows are created and querySkuDetailsAsync skips
     * its request.
     */
    private val knownInAppSKUs: List<String> = knownInAppSKUs?.toList() ?: ArrayList()
    private val knowConsumableInAppKUSs: List<String> = knowConsumableInAppKUSs?.toList() ?: ArrayList()

    /**
     * SKU_STATE_PURCHASED means bought but not yet acknowledged. The acknowledged state is reached
     * when Play reports the purchase as acknowledged or when the acknowledge call here succeeds.
     */
    enum class SkuState {
        SKU_STATE_UNPURCHASED,
        SKU_STATE_PENDING,
        SKU_STATE_PURCHASED,
        SKU_STATE_PURCHASED_AND_ACKNOWLEDGED
    }

    companion object {
        val TAG: String = BillingHelper::class.java.simpleName

        /**
         * Volatile makes an instance written inside the synchronized block visible to the
         * unsynchronized first read in getInstance on other threads.
         */
        @Volatile
        private var sInstance: BillingHelper? = null

        @JvmStatic
        fun getInstance(
            application: Application,
            defaultScope: CoroutineScope,
            knownInAppSKUs: Array<String>,
            knowConsumableInAppKUSs: Array<String>
        ): BillingHelper {
            // Uses double-checked locking, so only the first caller's arguments build the
            // instance. Later calls get that same instance and their arguments are ignored.
            return sInstance ?: synchronized(this) {
                sInstance ?: BillingHelper(application, defaultScope, knownInAppSKUs, knowConsumableInAppKUSs)
                    .also { sInstance = it }
            }
        }
    }

    internal val billingClient: BillingClient

    /**
     * The flows are added before startConnection, so the setup callback and any purchase results
     * find their map entries.
     */
    init {
        addSkuFlows(this.knownInAppSKUs)
        billingClient = BillingClient.newBuilder(application)
            .setListener(this).enablePendingPurchases().build()
        billingClient.startConnection(this)
    }

    /**
     * Requests all known IDs in one call, all as subscriptions. It runs after setup and again
     * whenever a detail flow gains its first subscriber, so it can run several times. Each result
     * is emitted again, and a MutableStateFlow ignores a value equal to its current one.
     */
    private suspend fun querySkuDetailsAsync() {
        if (knownInAppSKUs.isNotEmpty()) {
            val skuList = knownInAppSKUs.map { sku ->
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(sku)
                    .setProductType(BillingClient.SkuType.SUBS)
                    .build()
            }
            val params = QueryProductDetailsParams.newBuilder().setProductList(skuList).build()
            val productDetailsResult = billingClient.queryProductDetails(params)
            onSkuDetailsResponse(
                productDetailsResult.billingResult,
                productDetailsResult.productDetailsList
            )
        }
    }

    private fun onSkuDetailsResponse(
        billingResult: BillingResult,
        productDetailsList: List<ProductDetails>?
    ) {
        val responseCode = billingResult.responseCode
        val debugMessage = billingResult.debugMessage
        Log.i(TAG, "onSkuDetailsResponse: $responseCode $debugMessage")
        // Non-OK responses are only logged above. The flows keep their last value, which is null
        // if no query has succeeded yet.
        when (responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                if (productDetailsList.isNullOrEmpty()) {
                    Log.e(
                        TAG,
                        "onSkuDetailsResponse: " + "Found null or empty SkuDetails. " +
                                "Check to see if the SKUs you requested are correctly published " +
                                "in the Google Play Console."
                    )
                } else {
                    productDetailsList.forEach { productDetails ->
                        Log.e(TAG, productDetails.toString())
                        val sku = productDetails.productId
                        val oldValue = skuDetailsMap[sku]
                        if (null != oldValue) {
                            // tryEmit on a MutableStateFlow replaces the value and wakes
                            // collectors such as the ones returned by getSkuTitle.
                            oldValue.tryEmit(productDetails)
                        } else {
                            Log.e(TAG, "Unknown sku: $sku")
                        }
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * Does nothing if details for this ID have not loaded yet. It offers the first subscription
     * offer; with offers [A, B], A's token is used. If the product has no offer details, an empty
     * token string is passed.
     */
    fun launchBillingFlow(activity: Activity, sku: String) {

        val skuDetails = skuDetailsMap[sku]?.value
        if (null != skuDetails) {

            var offerToken: String? = null
            if (skuDetails.subscriptionOfferDetails != null) {
                offerToken = skuDetails.subscriptionOfferDetails?.get(0)?.offerToken
            }

            skuDetails.subscriptionOfferDetails?.forEach {
                println("offer: ${it.offerToken}")
            }

            val productDetailsParamsList = listOf(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(skuDetails)
                    .setOfferToken(offerToken ?: "")
                    .build()
            )

            val billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList).build()
            billingClient.launchBillingFlow(activity, billingFlowParams)
        }
    }

    /**
     * Asks Play for subscriptions the account already owns. The list reaches handlePurchase only
     * on an OK response, so a failed query leaves every state unchanged.
     */
    private suspend fun restorePurchases() {
        val params = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.SkuType.SUBS)
            .build()

        val purchasesResult = billingClient.queryPurchasesAsync(params)
        println("Restore Called")
        val billingResult = purchasesResult.billingResult
        println("${billingResult.responseCode} ${billingResult.debugMessage}")
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            handlePurchase(purchasesResult.purchasesList)
        }
    }

    /**
     * Client callback for purchase changes, including the results of launchBillingFlow. Only an OK
     * response with a list changes state; every other code is only logged.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, list: MutableList<Purchase>?) {
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                if (null != list) {
                    handlePurchase(list)
                } else {
                    Log.d(TAG, "Null Purchase List Returned from OK response!")
                }
            }
            BillingClient.BillingResponseCode.USER_CANCELED ->
                Log.i(TAG, "onPurchasesUpdated: User canceled the purchase")
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED ->
                Log.i(TAG, "onPurchasesUpdated: The user already owns this item")
            BillingClient.BillingResponseCode.DEVELOPER_ERROR ->
                Log.e(
                    TAG, "onPurchasesUpdated: Developer error means that Google Play " +
                            "does not recognize the configuration. If you are just getting started, " +
                            "make sure you have configured the application correctly in the " +
                            "Google Play Console. The SKU product ID must match and the APKyou " +
                            "are using must be signed with release keys."
                )
            else -> Log.d(
                TAG, "BillingResult [" + billingResult.responseCode + "]: " +
                        billingResult.debugMessage
            )
        }
    }

    /**
     * Both queries run in one coroutine, so restorePurchases starts only after the details query
     * returns. Nothing here retries a failed setup.
     */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        val responseCode = billingResult.responseCode
        val debugMessage = billingResult.debugMessage
        Log.d(TAG, "onBillingSetupFinished: $responseCode $debugMessage")
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            defaultScope.launch {
                querySkuDetailsAsync();
                restorePurchases();
            }
        }
    }

    override fun onBillingServiceDisconnected() {
    }

    /**
     * For each ID it creates an unpurchased state flow, a null detail flow, and a watcher that
     * requests details when observers appear.
     */
    private fun addSkuFlows(skuList: List<String>?) {
        if (null == skuList) {
            Log.e(TAG, "addSkuFlows: SkuList is either null or empty.")
        }
        skuList!!.forEach { sku ->
            val stateFlow = MutableStateFlow(SkuState.SKU_STATE_UNPURCHASED)
            val detailFlow = MutableStateFlow<ProductDetails?>(null)
            // Query product details as soon as someone starts observing this SKU
            detailFlow.subscriptionCount.map { count -> count > 0 }
                .distinctUntilChanged()
                .onEach { hasActiveSubscribers ->
                    if (hasActiveSubscribers) querySkuDetailsAsync()
                }
                .launchIn(defaultScope)
            skuStateMap[sku] = stateFlow
            skuDetailsMap[sku] = detailFlow
            Log.e(TAG, "products: $sku")
        }
    }

    /**
     * Translates Play's purchase state into each listed product's state flow. Products missing
     * from skuStateMap are logged and skipped.
     */
    private fun setSkuStateFromPurchase(purchase: Purchase) {
        val products = purchase.products
        if (products.isNullOrEmpty()) {
            Log.e(TAG, "Empty list of products")
            return
        }
        purchase.products.forEach { sku ->
            val skuStateFlow = skuStateMap[sku]
            if (null == skuStateFlow) {
                Log.e(
                    TAG, "Unknown SKU " + sku + ". Check to make sure " +
                            "SKU matches SKUS in the Play developer console."
                )
            } else {
                println(purchase.purchaseState)
                when (purchase.purchaseState) {
                    Purchase.PurchaseState.PENDING -> skuStateFlow.tryEmit(SkuState.SKU_STATE_PENDING)
                    Purchase.PurchaseState.UNSPECIFIED_STATE -> skuStateFlow.tryEmit(
                        SkuState.SKU_STATE_UNPURCHASED
                    )
                    // A purchase that is already acknowledged goes straight to the final state. An
                    // unacknowledged one stays PURCHASED until the acknowledge coroutine in
                    // handlePurchase succeeds.
                    Purchase.PurchaseState.PURCHASED -> if (purchase.isAcknowledged) {
                        if (sku.contains("", true)) {
                            updateExpirationTime(purchase.purchaseTime, 1)
                        } else if (sku.contains("", true)) {
                            updateExpirationTime(purchase.purchaseTime, 12)
                        }
                        skuStateFlow.tryEmit(SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED)
                    } else skuStateFlow.tryEmit(
                        SkuState.SKU_STATE_PURCHASED
                    )
                    else -> Log.e(TAG, "Purchase in unknown state: ${purchase.purchaseState}")
                }
            }
        }
    }

    /**
     * Adds calendar months to the purchase time in milliseconds. Calendar.add clamps a month-end
     * day to the last day of a shorter target month. The result is formatted as day, full month
     * name and year in the device locale and stored in shared Constants. Any exception is printed
     * and leaves the previous stored value in place.
     */
    private fun updateExpirationTime(purchaseTime: Long, months: Int) {
        try {
            val cal = Calendar.getInstance()
            cal.timeInMillis = purchaseTime
            cal.add(Calendar.MONTH, months)
            val time = cal.timeInMillis
            val date = Date(time)
            val dateFormat = SimpleDateFormat("dd MMMM yyyy", Locale.getDefault())
            Constants.subscriptionExpirationDate = dateFormat.format(date)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Passes the purchase's raw JSON and its signature to Security.verifyPurchase and returns that
     * result unchanged.
     */
    private fun isSignatureValid(purchase: Purchase): Boolean {
        return Security.verifyPurchase(
            purchase.originalJson, purchase.signature
        )
    }

    /**
     * Only purchases in the PURCHASED state are signature-checked. A failed check skips both the
     * state update and the acknowledgement for that purchase alone; the loop moves on to the next
     * one. Pending and other states go straight to setSkuStateFromPurchase.
     */
    private fun handlePurchase(purchases: List<Purchase>?) {
        println(purchases.toString())
        if (null == purchases) {
            Log.d(TAG, "Empty purchase list.")
            return
        }
        purchases.forEach purchasesLoop@{ purchase ->
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                if (!isSignatureValid(purchase)) {
                    Log.e(TAG, "Invalid signature. Check to make sure your " +
                            "public key is correct.")
                    return@purchasesLoop
                }
                setSkuStateFromPurchase(purchase)

                // If have not yet acknowledged, do it now
                if (!purchase.isAcknowledged) {
                    // Acknowledging is asynchronous. The state is set to PURCHASED first and is
                    // raised only after Play confirms.
                    defaultScope.launch {
                        // Each product in the purchase makes its own acknowledge call with the
                        // same purchase token, and each success updates that product's flow.
                        purchase.products.forEach { sku ->
                            val acknowledgePurchaseParams =
                                AcknowledgePurchaseParams.newBuilder()
                                    .setPurchaseToken(purchase.purchaseToken)
                                    .build()
                            val ackPurchaseResult =
                                billingClient.acknowledgePurchase(acknowledgePurchaseParams)
                            // On failure the state stays PURCHASED. Only a later restore pass,
                            // which runs on setup, sees the purchase as unacknowledged and tries
                            // again.
                            if (ackPurchaseResult.responseCode != BillingClient.BillingResponseCode.OK) {
                                Log.e(
                                    TAG, "Error acknowledging purchase: " +
                                            purchase.products
                                )
                            } else {
                                val skuStateFlow = skuStateMap[sku]
                                skuStateFlow?.tryEmit(SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED)
                            }
                        }
                    }
                }
            } else {
                setSkuStateFromPurchase(purchase)
            }
        }
    }

    //region States
    fun getSkuTitle(sku: String): Flow<String> {
        // The non-null assertion throws for IDs not passed to getInstance. mapNotNull holds back
        // output until details arrive.
        val productDetails = skuDetailsMap[sku]!!
        return productDetails.mapNotNull { it?.name }
    }

    /**
     * Returns the second pricing phase of the first offer. With phases [trial, regular] it gives
     * the regular price; with a single phase it gives an empty string.
     */
    fun getSkuOriginalPrice(sku: String): Flow<String> {
        val productDetails = skuDetailsMap[sku]!!
        return productDetails.mapNotNull {
            if ((it?.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.size ?: 0) > 1) {
                it?.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(1)?.formattedPrice
            } else {
                ""
            }
        }
    }

    fun getSkuDescription(sku: String): Flow<String> {
        val productDetails = skuDetailsMap[sku]!!
        return productDetails.mapNotNull { it?.description }
    }

    /**
     * Returns the first pricing phase of the first offer, so with a trial phase first this is the
     * trial price. A product with no offers yields nothing.
     */
    fun getSkuPrice(sku: String): Flow<String> {
        val productDetails = skuDetailsMap[sku]!!
        return productDetails.mapNotNull {
            it?.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(0)?.formattedPrice
        }
    }

    /**
     * Emits true while any known product is acknowledged. State flows always hold a value, so
     * combine can emit as soon as it is collected.
     */
    fun isAcknowledged(): Flow<Boolean> {
        return combine(
            *skuStateMap.values.toList().map { stateFlow ->
                stateFlow.map { it == SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED }
            }.toTypedArray()
        ) { array -> array.any { it } }
    }

    /**
     * Counts only unacknowledged purchases. After a successful acknowledgement the product drops
     * out of this flow and shows up in isAcknowledged instead.
     */
    fun isPurchased(): Flow<Boolean> {
        return combine(
            *skuStateMap.values.toList().map { stateFlow ->
                stateFlow.map { it == SkuState.SKU_STATE_PURCHASED }
            }.toTypedArray()
        ) { array -> array.any { it } }
    }
    //endregion
}
