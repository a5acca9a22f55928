/*
 * Story viewer count, paging info and an untyped list of viewer edges.
 */
package com.calvetec.alldownloader.retrofit.userstories

import java.io.Serializable

data class Edge_story_media_viewers (
    var count: Int,
    var page_info: Page_info,
    var edges: List<Any>
) : Serializable
