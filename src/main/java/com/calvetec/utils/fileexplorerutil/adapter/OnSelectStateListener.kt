/*
 * Callback that reports a selection state change together with its item.
 */
package com.calvetec.utils.fileexplorerutil.adapter

interface OnSelectStateListener<T> {
    fun OnSelectStateChanged(state: Boolean, file: T)
}
