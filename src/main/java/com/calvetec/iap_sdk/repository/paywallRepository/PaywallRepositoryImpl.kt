package com.calvetec.iap_sdk.repository.paywallRepository

import android.app.Application
import com.calvetec.iap_sdk.analytics.PurchaseAnalyticsProvider
import com.calvetec.iap_sdk.dto.PaywallConfig
import com.google.gson.Gson

/**
 * The paywall's configuration (texts, features, subscription SKUs, coupon settings) ships with
 * the app as the asset PAYWALL_CONFIG_ASSET, a JSON in the shape of PaywallConfig.
 */
class PaywallRepositoryImpl(private val application: Application) {

    /**
     * Null when the asset is missing or unreadable; the error goes to the exception callbacks.
     */
    fun getPaywallConfig(): PaywallConfig? {
        return try {
            application.assets.open(PAYWALL_CONFIG_ASSET).reader().use {
                Gson().fromJson(it, PaywallConfig::class.java)
            }
        } catch (e: Exception) {
            PurchaseAnalyticsProvider.logException(e)
            null
        }
    }

    companion object {
        const val PAYWALL_CONFIG_ASSET = "paywall_config.json"
    }
}
