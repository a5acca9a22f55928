/*
 * Picasso callback with the same behaviour as PublisherImageCallback: success logs the logo URL,
 * and failure swaps the logo image for a one-letter text badge.
 */
package com.calvetec.newsfeedsdk.activity

import android.view.View

import com.calvetec.newsfeedsdk.encryption.LogDetail
import com.squareup.picasso.Callback

internal class PublisherImageFallbackCallback(
    private val logoUrl: String,
    private val activity: NewsFeedPageActivity,
    private val publisherName: String?
) : Callback {
    override fun onSuccess() {
        LogDetail.LogD("TAG", "onSuccess: " + "Picasso " + logoUrl)
    }

    override fun onError(e: Exception?) {
        try {
            // "daily" shows "D". A null name turns into "null" and shows "N", and an empty name
            // throws in substring and falls to "N".
            activity.binding?.tvPublisherImage?.text =
                publisherName.toString().substring(0, 1).uppercase()
        } catch (exp: Exception) {
            activity.binding?.tvPublisherImage?.text = "N"
        }
        activity.binding?.tvPublisherImage?.visibility = View.VISIBLE
        activity.binding?.ivPublisherImage?.visibility = View.GONE
    }
}
