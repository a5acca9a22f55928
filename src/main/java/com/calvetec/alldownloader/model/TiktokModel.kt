package com.calvetec.alldownloader.model

/** The video API's answer for a post link: responsecode "200" and the video without watermark. */
data class TiktokModel(val responsecode: String, val data: Data) {
    data class Data(val mainvideo: String)
}
