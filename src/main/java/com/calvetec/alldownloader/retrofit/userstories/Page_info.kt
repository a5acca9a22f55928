/*
 * Serializable holder pairing a has_next_page flag with an end_cursor string.
 */
package com.calvetec.alldownloader.retrofit.userstories

import java.io.Serializable

data class Page_info(
    var has_next_page: Boolean,
    var end_cursor: String
) : Serializable
