/*
 * Asks the implementer to retry the given Shareable.
 */
package com.calvetec.shareme.listeners

import com.calvetec.shareme.model.Shareable

interface OnRetryListener {
    fun onRetry(shareable: Shareable)
}
