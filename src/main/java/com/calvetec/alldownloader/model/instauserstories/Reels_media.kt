/*
 * Bundles one reel's metadata with its Owner, User and list of Items in a single Serializable
 * record; Java serialization of it succeeds only if those nested types are also Serializable.
 */
package com.calvetec.alldownloader.model.instauserstories

import java.io.Serializable

data class Reels_media(
    var __typename: String,
    var id: String,
    var latest_reel_media: Int,
    var can_reply: Boolean,
    var owner: Owner,
    var can_reshare: Boolean,
    var expiring_at: Int,
    var has_besties_media: String,
    var has_pride_media: Boolean,
    var seen: String,
    var user: User,
    var items: List<Items>
): Serializable
