package com.calvetec.newsfeedsdk.utils

/**
 * Answer to an audio focus request: onSuccess when playback may start, onFailure when it must stop.
 */
interface AudioTrackerListener {
    fun onSuccess()
    fun onFailure()
}
