package com.calvetec.alldownloader.retrofit.userstories

import java.io.Serializable

/** The stories answer: its data holds the reels of the users asked for. */
data class Root(
    var data: Data
) : Serializable
