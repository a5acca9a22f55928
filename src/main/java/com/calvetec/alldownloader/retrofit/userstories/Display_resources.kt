/*
 * One image rendition: source link with its configured width and height.
 */
package com.calvetec.alldownloader.retrofit.userstories

import java.io.Serializable

data class Display_resources (
    var src: String,
    var config_width: Int,
    var config_height: Int
) : Serializable
