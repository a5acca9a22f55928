/*
 * Holds the display name and icon URL for one sticky notification tile.
 */
package com.calvetec.shareme.model

data class StickyNotificationTiles(
    var tileName: String = "",
    var tileIconUrl: String = ""
)
