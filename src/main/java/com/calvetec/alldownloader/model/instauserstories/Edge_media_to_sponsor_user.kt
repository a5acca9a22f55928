/*
 * Wraps a list typed Any, so serializing succeeds only if each element is itself Serializable.
 */
package com.calvetec.alldownloader.model.instauserstories

import java.io.Serializable

data class Edge_media_to_sponsor_user (
        var edges: List<Any>
): Serializable
