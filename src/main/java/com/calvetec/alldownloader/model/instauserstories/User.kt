/*
 * Holds an account's id, picture link, name and viewer follow flags; serializable.
 */
package com.calvetec.alldownloader.model.instauserstories

import java.io.Serializable

data class User (
    var id: String,
    var profile_pic_url: String,
    var username: String,
    var followed_by_viewer: Boolean,
    var requested_by_viewer: Boolean
) : Serializable
