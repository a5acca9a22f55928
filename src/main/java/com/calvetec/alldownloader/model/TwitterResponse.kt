package com.calvetec.alldownloader.model

/** The tweet downloader API's answer: the tweet's media, each an image or a video rendition. */
data class TwitterResponse(val videos: List<Video>) {
    data class Video(val url: String, val type: String)
}
