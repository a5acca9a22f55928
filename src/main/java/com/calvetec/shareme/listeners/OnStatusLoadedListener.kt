/*
 * Delivers a loaded list of status strings to the implementer.
 */
package com.calvetec.shareme.listeners

import java.util.ArrayList

interface OnStatusLoadedListener {

    fun onLoaded(statusList: ArrayList<String>)
}
