/*
 * Serializable holder for one tappable object's position, size and rotation as doubles, plus its
 * text and account fields.
 */
package com.calvetec.alldownloader.retrofit.userstories

import java.io.Serializable

data class Tappable_objects(
    var __typename: String,
    var x: Double,
    var y: Double,
    var width: Double,
    var height: Double,
    var rotation: Double,
    var custom_title: String,
    var attribution: String,
    var username: String,
    var full_name: String,
    var is_private: Boolean
) : Serializable
