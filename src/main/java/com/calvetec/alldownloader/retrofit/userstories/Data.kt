/*
 * Wraps the list of reels media entries in a serializable holder.
 */
package com.calvetec.alldownloader.retrofit.userstories

import java.io.Serializable

data class Data (
    var reels_media: List<Reels_media>
) : Serializable
