/*
 * Nests three data holders for product, purchase and purchase-detail values inside a grouping
 * class that has no state of its own.
 */
package com.calvetec.iap_sdk.dto

import com.android.billingclient.api.AccountIdentifiers

class IAPData {
        /**
         * All fields are nullable; isPurchased defaults to false unless set.
         */
        data class ProductDetails(
            val productId: String?,
            val title: String?,
            val name: String?,
            val description: String?,
            val price: String?,
            val priceAmount: Double?,
            val priceCurrencyCode: String?,
            val isPurchased: Boolean = false
        )

        /**
         * Every field has a default, so PurchasedInfo() needs no arguments.
         */
        data class PurchasedInfo(
            val productId: String = "",
            val purchaseToken: String = "",
            val orderId: String = ""
        )

        /**
         * All fields are required; only accountIdentifiers, a Play Billing type, may be null.
         */
        data class PurchaseInfo(
            val purchaseState: Int,
            val developerPayload: String,
            val isAcknowledged: Boolean,
            val isAutoRenewing: Boolean,
            val orderId: String,
            val originalJson: String,
            val packageName: String,
            val purchaseTime: Long,
            val purchaseToken: String,
            val signature: String,
            val sku: String,
            val accountIdentifiers: AccountIdentifiers?
        )
}
