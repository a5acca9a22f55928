/*
 * Holds a story owner's id, avatar URL, username and two viewer-relationship flags.
 */
package com.calvetec.alldownloader.model.instauserstories

import java.io.Serializable

data class Owner(
    var id: String,
    var profile_pic_url: String,
    var username: String,
    var followed_by_viewer: Boolean,
    var requested_by_viewer: Boolean
): Serializable
