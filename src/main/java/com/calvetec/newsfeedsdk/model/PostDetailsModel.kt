package com.calvetec.newsfeedsdk.model

/**
 * Answer of the post-details request: the post, its neighbours in the feed, related posts of its
 * category and its comments, newest first.
 */
class PostDetailsModel {
    var post: Post? = null
    var previousPost: Post? = null
    var nextPost: Post? = null
    var relatedPosts: List<Post>? = null
    var commentList: List<Comment>? = null

    class Comment {
        var userName: String? = null
        var comment: String? = null
        var time: Long = 0
    }
}
