/*
 * Single-method callback that receives a type string supplied by the caller.
 */
package com.calvetec.shareme.util

interface HomeAdLoadedListener {
    fun onHomeAdloaded(type:String)
}
