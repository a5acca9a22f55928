package com.calvetec.alldownloader.model

/**
 * The posts list defaults to empty, while ad_placement must always be supplied.
 */
data class PopularVideosResponseModel(val posts: List<Posts> = ArrayList(), val ad_placement: List<Int>)
