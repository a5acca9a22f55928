/*
 * Runs once a Firebase short dynamic link is ready. It builds the share text from the link, two
 * string resources, FeedSdk.appName and the activity's package name. It then sends that text
 * either straight to WhatsApp or through the system share chooser. Extending Lambda with arity 1
 * lets it be passed where a one-argument Kotlin function is expected.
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

internal class SharePostLinkHandler(
    private val context: Context,
    private val activity: NewsFeedPageActivity,
    private val isWhatsApp: Boolean
) : Lambda<Unit>(1), (ShortDynamicLink) -> Unit {
    override fun invoke(shortDynamicLink: ShortDynamicLink) {
        // The pieces join in this order: short link, first suffix, space, app name, space, second
        // suffix, package name. With link L, app name A and package P this gives L + suffix + " A
        // " + suffix2 + P.
        val shareUrl: String = shortDynamicLink.shortLink.toString() +
                context.getString(R.string.dynamic_link_url_suffix) + " " + FeedSdk.appName + " " +
                context.getString(
                    R.string.dynamic_link_url_suffix2
                ) + activity.packageName
        if (isWhatsApp) {
            val whatsappIntent = Intent(Intent.ACTION_SEND)
            whatsappIntent.type = "text/plain"
            // Fixing the package skips the chooser. If WhatsApp is absent, startActivity throws
            // ActivityNotFoundException, which is caught below and shown as a toast.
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
            // Unlike the WhatsApp path, this call has no catch around it.
            context.startActivity(
                Intent.createChooser(
                    shareIntent,
                    "Share via"
                )
            )
        }
    }
}
