package com.calvetec.iap_sdk.util

import android.os.SystemClock
import android.view.View
import androidx.databinding.BindingAdapter

object BindingAdapter {

    private const val SAFE_CLICK_INTERVAL = 600L

    /**
     * A click handler that ignores a second tap within SAFE_CLICK_INTERVAL ms, so a double tap
     * starts one purchase, not two. A null action clears the handler.
     */
    @JvmStatic
    @BindingAdapter("safeClick")
    fun setSafeClick(view: View, action: (() -> Unit)?) {
        if (action == null) {
            view.setOnClickListener(null)
            return
        }
        var lastClick: Long? = null
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (lastClick == null || now - lastClick!! >= SAFE_CLICK_INTERVAL) {
                lastClick = now
                action()
            }
        }
    }
}
