/*
 * Declares three callback interfaces nested in one holder class; each passes an integer position,
 * together with either a View or a Long duration.
 */
package com.calvetec.alldownloader.util

import android.view.View

class Listeners {
    interface VideoPlayerListener {
        fun onVideoEnded(position: Int, duration: Long)
    }

    interface OnViewAttachedToWindow {
        fun onViewAttachedToWindow(v: View, position: Int)
    }

    interface OnViewDetachedFromWindow {
        fun onViewDetachedFromWindow(v: View, position: Int)
    }

}
