package com.calvetec.qrscanner.listeners

/**
 * Told before the module leaves the app for a system screen or shows an ad, so the host app can
 * skip its app-open ad when it comes back.
 */
interface OnResumeListener {
    fun onAppResumed()
}
