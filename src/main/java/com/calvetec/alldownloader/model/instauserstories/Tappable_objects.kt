/*
 * Describes one tappable story element: its placement as x, y, width, height and rotation, plus
 * title, attribution and account fields.
 */
package com.calvetec.alldownloader.model.instauserstories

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
): Serializable
