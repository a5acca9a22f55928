/*
 * Holds one story item's fields as a mutable value, with nested types for its owner, dimensions,
 * display and video resources, sponsor users and tappable objects.
 */
package com.calvetec.alldownloader.retrofit.userstories

import java.io.Serializable

/**
 * As a data class, its equals, hashCode, toString and copy cover every constructor property. Java
 * serialization of an instance throws at runtime unless each nested value, including whatever
 * object muting_info holds, is itself serializable.
 */
data class Items(
    var audience: String,
    var edge_story_media_viewers: Edge_story_media_viewers,
    var __typename: String,
    var id: String,
    var dimensions: Dimensions,
    var display_resources: List<Display_resources>,
    var display_url: String,
    var media_preview: String,
    var gating_info: String,
    var fact_check_overall_rating: String,
    var fact_check_information: String,
    var media_overlay_info: String,
    var sensitivity_friction_info: String,
    var taken_at_timestamp: Int,
    var expiring_at_timestamp: Int,
    var story_cta_url: String,
    var story_view_count: String,
    var is_video: Boolean,
    var owner: Owner,
    var tracking_token: String,
    var has_audio: Boolean,
    var video_duration: Double,
    var video_resources: List<Video_resources>,
    var tappable_objects: List<Tappable_objects>,
    var story_app_attribution: String,
    var edge_media_to_sponsor_user: Edge_media_to_sponsor_user,
    var muting_info: Any
): Serializable
