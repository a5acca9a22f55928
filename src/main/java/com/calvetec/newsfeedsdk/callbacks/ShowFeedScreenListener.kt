package com.calvetec.newsfeedsdk.callbacks

/**
 * The parent app's screens the feed SDK can ask for when it handles a notification intent.
 */
interface ShowFeedScreenListener {
    fun checkParentAppNotifications()
    fun showFeeds()
    fun showExplore()
    fun showReels()
}
