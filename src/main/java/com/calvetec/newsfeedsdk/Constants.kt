package com.calvetec.newsfeedsdk

object Constants {
    /** Page of related content the next post-details request asks for. */
    var postDetailPageNo = 1

    /** Extras of a feed notification intent, also the parameter names of the post requests. */
    const val POST_ID = "post_id"
    const val POST_SOURCE = "post_source"
    const val FEED_TYPE = "feed_type"

    /** apiURL of the feed server's requests. */
    const val API_POST_DETAILS = "/posts/details"
    const val API_POST_REACTION = "/posts/reaction"
    const val API_POST_COMMENT = "/posts/comment"
    const val API_CREATE_OR_UPDATE_USER = "/users/createOrUpdate"

    /** Domain of the links a shared post carries. */
    const val DYNAMIC_LINK_DOMAIN = "https://feeds.newsfeed.example/share"

    enum class ReactionType { LIKE, LOVE, WOW, SAD, ANGRY }
}
