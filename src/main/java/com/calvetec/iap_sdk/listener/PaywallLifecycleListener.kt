package com.calvetec.iap_sdk.listener

/**
 * Told of the paywall screen's lifecycle, so the host app can hold back its own overlays while
 * the paywall is up.
 */
interface PaywallLifecycleListener {
    fun onStart()
    fun onResume()
    fun onPause()
    fun onStop()
    fun onDestroy()
}
