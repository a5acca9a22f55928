/*
 * Picasso callback for the publisher logo: success only logs the URL, and failure hides the image
 * view and shows a text view with the publisher name's first letter in upper case.
 */
package com.calvetec.newsfeedsdk.activity

import android.view.View

import com.calvetec.newsfeedsdk.encryption.LogDetail
import com.squareup.picasso.Callback

internal class PublisherImageCallback(
    private val logoUrl: String,
    private val activity: NewsFeedPageActivity,
    private val publisherName: String?
) : Callback {
    override fun onSuccess() {
        LogDetail.LogD("TAG", "onSuccess: " + "Picasso " + logoUrl)
    }

    override fun onError(e: Exception?) {
        try {
            // A null name becomes "null" and so gives "N". An empty name makes substring throw, so
            // the catch also shows "N". For example, "daily" gives "D".
            activity.binding?.tvPublisherImage?.text =
                publisherName.toString().substring(0, 1).uppercase()
        } catch (exp: Exception) {
            activity.binding?.tvPublisherImage?.text = "N"
        }
        activity.binding?.tvPublisherImage?.visibility = View.VISIBLE
        activity.binding?.ivPublisherImage?.visibility = View.GONE
    }
}
