/*
 * Pairs a next-page flag with an end cursor string, both mutable and Serializable.
 */
package com.calvetec.alldownloader.model.instauserstories

import java.io.Serializable

data class Page_info(
    var has_next_page: Boolean,
    var end_cursor: String
): Serializable
