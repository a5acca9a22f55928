package com.calvetec.alldownloader.retrofit.userstories

import java.io.Serializable

/** A story item's size in pixels. */
data class Dimensions(
    var height: Int,
    var width: Int
) : Serializable
