/*
 * Backs a paywall screen by connecting a billing repository, a paywall repository and a shared
 * premium flag to LiveData that the UI observes. Building the instance starts billing and
 * registers it as the billing listener, so the data arrives through the callbacks below and not
 * through direct calls. After the connection, the config and, for non-premium users, the product
 * list are posted. Purchase and restore callbacks then update the product list, the current plan,
 * the dialog state and the premium flag. User actions check the network first and then hand off to
 * the billing repository.
 */
package com.calvetec.iap_sdk.viewmodel

import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.calvetec.iap_sdk.R
import com.calvetec.iap_sdk.analytics.PurchaseAnalyticsProvider
import com.calvetec.iap_sdk.dto.IAPData.ProductDetails
import com.calvetec.iap_sdk.dto.IAPData.PurchasedInfo
import com.calvetec.iap_sdk.dto.PaywallConfig
import com.calvetec.iap_sdk.provider.StatusProvider
import com.calvetec.iap_sdk.repository.billingRepository.BillingRepositoryImpl
import com.calvetec.iap_sdk.repository.paywallRepository.PaywallRepositoryImpl
import com.calvetec.iap_sdk.util.isNetworkAvailable
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.first

class PaywallViewModel(
    private val application: Application,
    private val billingRepository: BillingRepositoryImpl,
    private val paywallRepository: PaywallRepositoryImpl
) : AndroidViewModel(application),
    BillingEventListener {

    /**
     * Each LiveData starts with an explicit null value, so an observer gets null before anything
     * is posted. All writes use postValue, which works from any thread.
     */
    private val _paywallConfig = MutableLiveData<PaywallConfig>(null)
    private val _subscriptionSku = MutableLiveData<List<ProductDetails>>(null)
    private val _currentPlan = MutableLiveData<PurchasedInfo>(null)
    private val _subscriptionFlow = MutableLiveData<Boolean>(null)
    private val _showDialog = MutableLiveData<Boolean>(null)
    private val _toastMessage = MutableLiveData<String>(null)

    private val statusProvider: StatusProvider by lazy {
        StatusProvider.getInstance(application)
    }

    init {
        initPurchase()
    }

    /**
     * Registering this instance as the listener is what routes the connection and purchase
     * callbacks here. removeBillingListener undoes it.
     */
    private fun initPurchase() {
        billingRepository.initBilling()
        billingRepository.setBillingEventListener(this)
    }

    fun getPaywallConfig(): LiveData<PaywallConfig> {
        return _paywallConfig
    }

    fun getSubscriptionSkuData(): LiveData<List<ProductDetails>> {
        return _subscriptionSku
    }

    fun getCurrentPlan(): LiveData<PurchasedInfo> {
        return _currentPlan
    }

    fun getSubscriptionFlow(): LiveData<Boolean> {
        return _subscriptionFlow
    }

    fun showDialog(): LiveData<Boolean> {
        return _showDialog
    }

    fun getToastMessage(): LiveData<String> {
        return _toastMessage
    }

    fun restorePurchase() {
        billingRepository.restorePurchase()
    }

    fun purchasePlan(activity: Activity, selectedPlan: String) {
        val context = application.applicationContext
        if (isNetworkAvailable(context)) {
            // The dialog shown here is hidden only by onSubscriptionPurchased or
            // onSubscriptionFailed.
            _showDialog.postValue(true)
            billingRepository.subscribe(activity, selectedPlan)
        } else {
            // Offline, only a toast is posted: no dialog is shown and billing is not called.
            _toastMessage.postValue(application.getString(R.string.txt_no_internet))
        }
    }

    fun upgradeSubscription(activity: Activity, selectedPlan: String, purchaseInfo: PurchasedInfo) {
        val context = application.applicationContext
        if (isNetworkAvailable(context)) {
            _showDialog.postValue(true)
            billingRepository.upgradeSubscription(activity, selectedPlan, purchaseInfo)
        } else {
            _toastMessage.postValue(application.getString(R.string.txt_no_internet))
        }
    }

    fun unsubscribe(activity: Activity) {
        val context = application.applicationContext
        if (isNetworkAvailable(context) == true) {
            billingRepository.cancelSubscription(activity)
        } else {
            _toastMessage.postValue(application.getString(R.string.txt_no_internet))
        }
    }

    override fun onBillingConnected() {
        viewModelScope.launch {
            // The config is posted before the premium check, so premium users still receive it.
            _paywallConfig.postValue(paywallRepository.getPaywallConfig())
            // Only the first value emitted by the premium flag is read. The SKU list is posted
            // only when that value is false.
            val isPro = runBlocking { statusProvider.isPremium().first() }
            if (!isPro) {
                _subscriptionSku.postValue(billingRepository.getSubscriptionSku())
            }
        }
    }

    override fun onSubscriptionPurchased(purchaseInfo: PurchasedInfo) {
        viewModelScope.launch {
            _showDialog.postValue(false)
            // The match ignores case, so a productId such as "pro_Monthly" logs the monthly event.
            // An id containing neither word logs neither event.
            if (purchaseInfo.productId.contains("monthly", true))
                PurchaseAnalyticsProvider.logEvent("Subs_Monthly_Success")
            else if (purchaseInfo.productId.contains("yearly", true))
                PurchaseAnalyticsProvider.logEvent("Subs_Yearly_Success")
            // This starts its own coroutine, so the list refresh and the current-plan update run
            // separately from the lines below.
            onSubscriptionRestored(purchaseInfo)
            statusProvider.setPremium(true)
            PurchaseAnalyticsProvider.logEvent("SubscriptionPurchased")
            // A true value tells observers that the purchase flow finished.
            _subscriptionFlow.postValue(true)
        }
    }

    override fun onSubscriptionRestored(purchaseInfo: PurchasedInfo?) {
        viewModelScope.launch {
            // The product list is fetched again on every call instead of being reused from
            // _subscriptionSku.
            val productDetails = billingRepository.getSubscriptionSku()
            if (purchaseInfo != null){
                val list = productDetails.map {
                    // Only the product whose id matches the purchase is copied with isPurchased
                    // set; others, and null entries, pass through unchanged.
                    if (it?.productId == purchaseInfo.productId)
                        it.copy(isPurchased = true)
                    else it
                }
                _subscriptionSku.postValue(list)
                _currentPlan.postValue(purchaseInfo)
                statusProvider.setPremium(true)
            } else{
                _subscriptionSku.postValue(productDetails)
                statusProvider.setPremium(false)
            }
        }
    }

    override fun onSubscriptionFailed() {
        // On failure the dialog is only hidden; no message or flow update is posted.
        _showDialog.postValue(false)
    }

    /**
     * Call this when the UI goes away so that billing callbacks stop reaching this instance.
     */
    fun removeBillingListener() {
        billingRepository.removeListeners()
    }

}
