/*
 * Records a user reaction on the activity: it counts a like only for a first reaction, stores the
 * reaction in lower case, asks the activity to post it, and shows the matching icon beside the
 * likes count.
 */
package com.calvetec.newsfeedsdk.activity

import com.calvetec.newsfeedsdk.Constants
import com.calvetec.newsfeedsdk.callbacks.FeedReactionListener
import com.calvetec.newsfeedsdk.model.Post
import com.calvetec.newsfeedsdk.utils.Converters

import java.util.Locale

class ReactionListener(private val activity: NewsFeedPageActivity) : FeedReactionListener {
    override fun onReaction(item: Post?, reactionType: Constants.ReactionType) {
        // A first reaction adds a like; changing an existing reaction does not
        if (activity.reacted.isEmpty() || activity.reacted == "none") {
            activity.likes += 1
        }
        // The enum's string form is lowercased with the default locale and then compared against
        // "none" on the next reaction.
        activity.reacted = reactionType.toString().lowercase(Locale.getDefault())
        activity.postReaction()
        // Only the start drawable is set; the top, end and bottom drawables are cleared to null.
        activity.binding?.tvLikes?.setCompoundDrawablesWithIntrinsicBounds(
            Converters().getDisplayImage(
                activity.reacted,
                activity,
                false
            ), null, null, null
        )
    }
}
