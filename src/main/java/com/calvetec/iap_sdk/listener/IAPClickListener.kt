package com.calvetec.iap_sdk.listener

/**
 * Clicks of the paywall screen, wired by its bindings.
 */
interface IAPClickListener {
    fun onBackPress()
    fun onPurchaseClick()
    fun onUpgradeSubscriptionClick()
    fun onCancelSubscriptionClick()
    fun onRestorePurchaseClick()
    fun onRedeemCouponCodeClick()
}
