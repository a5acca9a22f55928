/*
 * Carries a single post URL, which stays mutable after construction.
 */
package com.calvetec.alldownloader.model

data class InstaPost(
    var postUrl: String
)
