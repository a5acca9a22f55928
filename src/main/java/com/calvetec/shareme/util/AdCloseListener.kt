/*
 * A callback that is invoked when an ad is closed.
 */
package com.calvetec.shareme.util

interface AdCloseListener {
    fun adClosed()
}
