/*
 * Same flow as SharePostLinkHandler, except that a caller-supplied prefix goes before the short
 * link. It builds plain-text share text from the link, string resources, FeedSdk.appName and the
 * package name. It then sends the text to WhatsApp directly or through the system chooser.
 */
package com.calvetec.newsfeedsdk.activity

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.widget.Toast

import com.calvetec.newsfeedsdk.FeedSdk
import com.calvetec.newsfeedsdk.R
import com.google.firebase.dynamiclinks.ShortDynamicLink

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

internal class SharePostPrefixedLinkHandler(
    private val prefix: Ref.ObjectRef<String>,
    private val context: Context,
    private val activity: NewsFeedPageActivity,
    private val isWhatsApp: Boolean
) : Lambda<Unit>(1), (ShortDynamicLink) -> Unit {
    override fun invoke(shortDynamicLink: ShortDynamicLink) {
        // Order is prefix, link, first suffix, space, app name, space, second suffix, package
        // name. For example, prefix X, link L, app A and package P give X + L + suffix + " A " +
        // suffix2 + P.
        val shareUrl: String = prefix.element + shortDynamicLink.shortLink +
                context.getString(R.string.dynamic_link_url_suffix) + " " + FeedSdk.appName + " " +
                context.getString(
                    R.string.dynamic_link_url_suffix2
                ) + activity.packageName
        if (isWhatsApp) {
            val whatsappIntent = Intent(Intent.ACTION_SEND)
            whatsappIntent.type = "text/plain"
            // The explicit package targets WhatsApp only. When it is not installed,
            // ActivityNotFoundException is caught and a toast is shown instead.
            whatsappIntent.setPackage("com.whatsapp")
            whatsappIntent.putExtra(Intent.EXTRA_TEXT, shareUrl)
            try {
                context.startActivity(whatsappIntent)
            } catch (ex: ActivityNotFoundException) {
                Toast.makeText(context, "Whatsapp have not been installed.", Toast.LENGTH_SHORT)
                    .show()
            }
        } else {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "text/plain"
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareUrl)
            context.startActivity(
                Intent.createChooser(
                    shareIntent,
                    "Share via"
                )
            )
        }
    }
}
