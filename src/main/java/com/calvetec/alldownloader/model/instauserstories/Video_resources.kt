/*
 * Describes one video source: its link, width, height, MIME type and profile; serializable.
 */
package com.calvetec.alldownloader.model.instauserstories

import java.io.Serializable

data class Video_resources (
    var src: String,
    var config_width: Int,
    var config_height: Int,
    var mime_type: String,
    var profile: String
) : Serializable
