/*
 * Forwards blog-details fragment events to the activity; only a non-null posted comment does
 * anything, while dismiss and close are ignored.
 */
package com.calvetec.newsfeedsdk.activity

internal class BlogDetailsListener(private val activity: NewsFeedPageActivity) :
    NewsFeedPageActivity.BlogDetailsFragmentListener {
    override fun onDismissComment() {}
    override fun onPostComment(comment: String?) {
        if (comment != null) activity.postComment(comment)
    }

    override fun onClose() {}
}
