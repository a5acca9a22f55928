/*
 * Groups a viewer count, Page_info and a list typed Any, where count is stored apart from the
 * list's size.
 */
package com.calvetec.alldownloader.model.instauserstories

import java.io.Serializable

data class Edge_story_media_viewers (
        var count: Int,
        var page_info: Page_info,
        var edges: List<Any>
): Serializable
