/*
 * Holds a mutable list of Reels_media and supports Java serialization.
 */
package com.calvetec.alldownloader.model.instauserstories

import java.io.Serializable

data class Data (
    var reels_media: List<Reels_media>
): Serializable
