/*
 * Pairs a source string with integer width and height, all mutable and Java-serializable.
 */
package com.calvetec.alldownloader.model.instauserstories

import java.io.Serializable

data class Display_resources (
        var src: String,
        var config_width: Int,
        var config_height: Int
): Serializable
