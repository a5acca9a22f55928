/*
 * Untyped sponsor edges; Gson decodes each into generic maps or primitives.
 */
package com.calvetec.alldownloader.retrofit.userstories

import java.io.Serializable

data class Edge_media_to_sponsor_user (
    var edges: List<Any>
) : Serializable
