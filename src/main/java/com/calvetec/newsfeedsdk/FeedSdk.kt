package com.calvetec.newsfeedsdk

import android.app.Activity
import android.content.Intent

import com.calvetec.newsfeedsdk.activity.NewsFeedPageActivity
import com.calvetec.newsfeedsdk.apicalls.ApiCreateOrUpdateUser
import com.calvetec.newsfeedsdk.apicalls.ConfigAdRequestListener
import com.calvetec.newsfeedsdk.callbacks.ShowFeedScreenListener
import com.calvetec.newsfeedsdk.encryption.SessionUser
import com.calvetec.newsfeedsdk.model.User
import com.google.gson.Gson

/**
 * Entry point of the news feed for the parent app. initializeSdk runs once AuthSocket has
 * authenticated; a feed notification (an intent with a post id) opens the post page, at once when
 * the SDK is initialised, otherwise when initializeSdk is given the intent.
 */
class FeedSdk {

    fun initializeSdk(
        activity: Activity,
        intent: Intent?,
        user: User,
        isDebug: Boolean,
        configAdRequestListener: ConfigAdRequestListener?
    ) {
        FeedSdk.isDebug = isDebug
        FeedSdk.configAdRequestListener = configAdRequestListener
        appName = activity.applicationInfo.loadLabel(activity.packageManager).toString()
        SessionUser.Instance().userDetails = Gson().toJsonTree(user)
        ApiCreateOrUpdateUser().createOrUpdateUser()
        initialized = true
        if (intent != null && intent.hasExtra(Constants.POST_ID)) openPost(activity, intent)
    }

    fun checkFeedSDKNotifications(
        activity: Activity,
        intent: Intent?,
        showFeedScreenListener: ShowFeedScreenListener
    ) {
        if (intent == null || !intent.hasExtra(Constants.POST_ID)) {
            showFeedScreenListener.checkParentAppNotifications()
        } else if (initialized) {
            openPost(activity, intent)
        }
    }

    /** Opens the post once: the post id is taken off the notification intent. */
    private fun openPost(activity: Activity, intent: Intent) {
        activity.startActivity(Intent(activity, NewsFeedPageActivity::class.java).putExtras(intent))
        intent.removeExtra(Constants.POST_ID)
    }

    companion object {
        var hasPluto = false
        var appName = ""
        var isDebug = false
        var configAdRequestListener: ConfigAdRequestListener? = null
        private var initialized = false
    }
}
