package com.calvetec.shareme.model

import java.util.ArrayList

/**
 * Mutable settings with defaults: empty URLs, a fixed search hint and an empty tile list per
 * instance.
 */
data class StickyNotification(
    var searchIconUrl: String = "",
    var searchHint: String = "Search on the web",
    var searchUrl: String = "",
    var flashOnIconUrl: String = "",
    var tiles: ArrayList<StickyNotificationTiles> = arrayListOf()
)
