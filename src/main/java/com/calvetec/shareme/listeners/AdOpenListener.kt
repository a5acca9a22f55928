/*
 * Receives a callback when an ad opens and another when it closes.
 */
package com.calvetec.shareme.listeners

interface AdOpenListener {
    fun onAdOpen()
    fun onAdClose()
}
