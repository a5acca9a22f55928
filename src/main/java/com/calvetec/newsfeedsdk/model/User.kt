package com.calvetec.newsfeedsdk.model

/**
 * The parent app's user as the feed server knows it.
 */
class User {
    var firstName: String = ""
}
