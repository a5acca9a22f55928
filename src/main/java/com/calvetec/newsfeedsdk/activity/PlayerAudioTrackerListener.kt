/*
 * Applies the outcome of an AudioTrackerListener request to the activity's player: success shows
 * the pause icon and starts playback, and failure shows the play icon and stops it.
 */
package com.calvetec.newsfeedsdk.activity

import com.calvetec.newsfeedsdk.R
import com.calvetec.newsfeedsdk.encryption.LogDetail
import com.calvetec.newsfeedsdk.utils.AudioTrackerListener

internal class PlayerAudioTrackerListener(private val activity: NewsFeedPageActivity) :
    AudioTrackerListener {
    override fun onSuccess() {
        // binding and simpleExoPlayer must already be set; the non-null assertions throw
        // otherwise.
        activity.binding!!.playVideo.setImageResource(R.drawable.ic_podcast_pause_white)
        // Restart from the beginning when playback already reached the end
        if (activity.simpleExoPlayer!!.duration <= activity.simpleExoPlayer!!.currentPosition) {
            activity.simpleExoPlayer!!.seekTo(0L)
        }
        activity.simpleExoPlayer?.setPlayWhenReady(true)
    }

    override fun onFailure() {
        // On failure a missing binding only logs the stack trace instead of crashing.
        try {
            activity.binding!!.playVideo.setImageResource(R.drawable.ic_podcast_play_white)
            activity.simpleExoPlayer?.setPlayWhenReady(false)
        } catch (exp: Exception) {
            LogDetail.LogEStack(exp)
        }
    }
}
