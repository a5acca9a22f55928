/*
 * Callback that the exit sheet invokes when its exit option is tapped.
 */
package com.calvetec.shareme.fragment

interface ExitBottomSheetListener {
    fun onExit()
}
