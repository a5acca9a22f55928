/*
 * Builds PaywallViewModel for a ViewModelProvider, giving it new billing and paywall repository
 * instances created from the Application. A request for any class that PaywallViewModel cannot be
 * assigned to fails with an exception.
 */
package com.calvetec.iap_sdk.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.calvetec.iap_sdk.repository.billingRepository.BillingRepositoryImpl
import com.calvetec.iap_sdk.repository.paywallRepository.PaywallRepositoryImpl

class PaywallViewModelFactory(
    private val application: Application
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This check passes when PaywallViewModel itself is requested or when a supertype is
        // requested.
        if (modelClass.isAssignableFrom(PaywallViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return PaywallViewModel(
                application,
                BillingRepositoryImpl(application),
                PaywallRepositoryImpl(application)
            ) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
