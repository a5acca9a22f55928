/*
 * Holds one post record as an immutable value, apart from two mutable fields: every field except
 * the last two is nullable and defaults to null, so a Posts can be built with any subset of them
 * missing.
 */
package com.calvetec.alldownloader.model

/**
 * As a data class, equals, hashCode and copy use every constructor property, including the mutable
 * cardType and ignoreFileExists, so changing either after storing a Posts in a hash-based
 * collection changes its hash.
 */
data class Posts(
    val _id: String? = null,
    val app_comments: Int? = null,
    val content: Content? = null,
    val createdAt: String? = null,
    val default_reactions_count: DefaultReactionsCount? = null,
    val implicit_tags: List<String>? = null,
    val interests: List<String>? = null,
    val is_bookmarked: Boolean? = null,
    val is_following_publisher: Boolean? = null,
    val is_reacted: String? = null,
    val is_video: Boolean? = null,
    val is_visible: Boolean? = null,
    val is_webview: Boolean? = null,
    val language_string: String? = null,
    val ml_class_probs: MlClassProbs? = null,
    val ml_country: List<String>? = null,
    val ml_interests_corrected: Boolean? = null,
    val ml_language: List<String>? = null,
    val ml_old_interests: List<Any>? = null,
    val ml_popularity_score: Double? = null,
    val platform: String? = null,
    val post_id: String? = null,
    val published_on: String? = null,
    val publisher_contact_us: String? = null,
    val publisher_id: String? = null,
    val publisher_name: String? = null,
    val publisher_profile_pic: String? = null,
    val publisher_website: Any? = null,
    val reactions: Reactions? = null,
    val reactions_count: ReactionsCount? = null,
    val short_video: Boolean? = null,
    val source: String? = null,
    val tags: List<String>? = null,
    val updatedAt: String? = null,
    var cardType: String = "video",
    var ignoreFileExists: Boolean = false
)
