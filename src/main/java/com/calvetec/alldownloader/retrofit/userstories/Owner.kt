/*
 * Plain data holder for an owner record nested in Reels_media, kept Serializable.
 */
package com.calvetec.alldownloader.retrofit.userstories

import java.io.Serializable

data class Owner(
    var id: String,
    var profile_pic_url: String,
    var username: String,
    var followed_by_viewer: Boolean,
    var requested_by_viewer: Boolean
) : Serializable
