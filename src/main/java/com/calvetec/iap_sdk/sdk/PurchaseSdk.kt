package com.calvetec.iap_sdk.sdk

import android.app.Activity
import android.app.Application
import android.content.Intent
import com.calvetec.iap_sdk.activity.ProPlansActivity
import com.calvetec.iap_sdk.dto.IAPData.PurchasedInfo
import com.calvetec.iap_sdk.listener.PaywallLifecycleListener
import com.calvetec.iap_sdk.provider.StatusProvider
import com.calvetec.iap_sdk.repository.billingRepository.BillingRepositoryImpl
import com.calvetec.iap_sdk.viewmodel.BillingEventListener
import kotlinx.coroutines.flow.Flow

/**
 * The purchase SDK's entry: the host app starts it, opens the paywall, restores the user's
 * subscription and follows the premium state.
 */
object PurchaseSdk {

    private lateinit var application: Application
    private var billingRepository: BillingRepositoryImpl? = null
    internal val paywallLifecycleListeners = mutableListOf<PaywallLifecycleListener>()

    /**
     * A restore sets the premium state from what billing says the user owns.
     */
    private val billingEventListener = object : BillingEventListener {
        override fun onBillingConnected() {
        }

        override fun onSubscriptionPurchased(purchaseInfo: PurchasedInfo) {
        }

        override fun onSubscriptionRestored(purchaseInfo: PurchasedInfo?) {
            StatusProvider.getInstance(application).setPremium(purchaseInfo != null)
        }

        override fun onSubscriptionFailed() {
        }
    }

    fun initIAP(application: Application) {
        this.application = application
        billingRepository = BillingRepositoryImpl(application).also {
            it.setBillingEventListener(billingEventListener)
            it.initBilling()
        }
    }

    fun addPaywallLifecycleListener(listener: PaywallLifecycleListener) {
        paywallLifecycleListeners.add(listener)
    }

    fun launchPurchasePaywall(activity: Activity) {
        activity.startActivity(Intent(activity, ProPlansActivity::class.java))
    }

    fun restorePurchase() {
        billingRepository?.restorePurchase()
    }

    /**
     * The premium state: the current value first, then every change.
     */
    fun hasAnySubscription(): Flow<Boolean> = StatusProvider.getInstance(application).isPremium()

    fun release() {
        billingRepository?.removeListeners()
        billingRepository = null
        paywallLifecycleListeners.clear()
    }
}
