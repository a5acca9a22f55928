package com.calvetec.newsfeedsdk.model

/**
 * A feed post as the feed server sends it. postType is "web" (the page at url), "video" or
 * "podcast" (mediaUrl played by ExoPlayer) or "youtube" (mediaUrl is the video id).
 */
class Post {
    var postId: String = ""
    var title: String? = null
    var url: String? = null
    var postType: String? = null
    var mediaUrl: String? = null
    var imageUrl: String? = null
    var publisherName: String? = null
    var publisherLogo: String? = null
    var category: String? = null
    var publishedAt: Long = 0
    var likes: Int = 0
    var comments: Int = 0
    /** This user's reaction ("like", "love", …), empty or "none" when there is none. */
    var reacted: String? = null
}
