/*
 * Immutable record of one post: caption, description, hashtags, engagement counts, privacy flag,
 * media URLs and video details, all required constructor values.
 */
package com.calvetec.alldownloader.model

data class Content(
    val caption: String,
    val comments: Int,
    val description: String,
    val dislikes: Int,
    val hashtags: List<String>,
    val is_private: Boolean,
    val likes: Int,
    val media_list: List<String>,
    val retweets: Int,
    val short_code: String,
    val url: String,
    val video_duration: String,
    val video_url: String,
    val video_view_count: Int
)
