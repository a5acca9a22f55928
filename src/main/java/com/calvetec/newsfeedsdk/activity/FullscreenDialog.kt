/*
 * Full-screen black dialog whose back press first makes the activity leave full-screen mode, also
 * exiting the YouTube player's own full-screen when isYoutube is set.
 */
package com.calvetec.newsfeedsdk.activity

import android.app.Dialog

internal class FullscreenDialog(
    private val activity: NewsFeedPageActivity,
    private val isYoutube: Boolean
) :
    Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
    override fun onBackPressed() {
        if (activity.showFullScreen) {
            if (isYoutube) activity.binding?.newsPageVideoYoutube?.exitFullScreen()
            activity.closeFullscreenDialog(isYoutube)
        }
        // Default back handling still runs whether or not full-screen was active.
        super.onBackPressed()
    }
}
