package com.calvetec.iap_sdk.viewmodel

import com.calvetec.iap_sdk.dto.IAPData.PurchasedInfo

/**
 * What the billing repository reports back: the connection, a purchase, a restore (null when
 * nothing is owned) and a failed purchase.
 */
interface BillingEventListener {
    fun onBillingConnected()
    fun onSubscriptionPurchased(purchaseInfo: PurchasedInfo)
    fun onSubscriptionRestored(purchaseInfo: PurchasedInfo?)
    fun onSubscriptionFailed()
}
