/*
 * Passes event names and caught exceptions to every callback the host app registered, in
 * registration order. With no callbacks added, logging does nothing.
 */
package com.calvetec.iap_sdk.analytics

/**
 * Hands the SDK's events and caught exceptions to the callbacks the host app adds.
 */
object PurchaseAnalyticsProvider {

    fun interface AnalyticsCallback {
        fun onEvent(eventName: String)
    }

    fun interface ExceptionCallback {
        fun onException(throwable: Throwable)
    }

    /**
     * The lists do not check for duplicates, so a callback added twice receives each call twice.
     */
    private val analyticsCallbacks = mutableListOf<AnalyticsCallback>()
    private val exceptionCallbacks = mutableListOf<ExceptionCallback>()

    fun addAnalyticsCallback(callback: AnalyticsCallback) {
        analyticsCallbacks.add(callback)
    }

    fun addExceptionCallback(callback: ExceptionCallback) {
        exceptionCallbacks.add(callback)
    }

    fun logEvent(eventName: String) {
        analyticsCallbacks.forEach { it.onEvent(eventName) }
    }

    fun logException(throwable: Throwable) {
        exceptionCallbacks.forEach { it.onException(throwable) }
    }
}
