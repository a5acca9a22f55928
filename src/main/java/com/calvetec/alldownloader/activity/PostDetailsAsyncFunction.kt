/*
 * Runs in the background for one post URL. It takes the story id from story links, fetches the
 * page HTML and parses the JSON assigned to window._sharedData. Based on which entry_data key that
 * JSON holds, it asks the activity for story data, downloads from the profile or post JSON, or
 * falls back to the post-id lookup. If reading the JSON fails, logged-out users get the
 * private-post sheet and logged-in users get the post-id lookup.
 */
package com.calvetec.alldownloader.activity

import com.calvetec.alldownloader.util.Constants
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import org.jetbrains.anko.AnkoAsyncContext
import org.json.JSONObject
import org.jsoup.Jsoup
import org.jsoup.nodes.Document

class PostDetailsAsyncFunction(
    private val postUrl: String,
    private val storyId: Ref.ObjectRef<String>,
    private val activity: DownloaderActivity
) : Lambda<Unit>(1), (AnkoAsyncContext<DownloaderActivity>) -> Unit {

    override fun invoke(it: AnkoAsyncContext<DownloaderActivity>) {
        var json = JSONObject()
        var document = Document("")
        var success = false
        try {
            if (postUrl.startsWith("https://www.instagram.com/stories/") ||
                postUrl.startsWith("https://www.instagram.com/s/")
            ) {
                val s = postUrl.split("/".toRegex()).toTypedArray()
                if (s.size > 5) {
                    storyId.element = s[5].split("?")[0]
                }
            }
            document = Jsoup.connect(Constants.hostUrl(postUrl)).get()
            try {
                var desc = document.toString()
                // This keeps the text after the last marker. If the marker is missing, it returns
                // ";</script>" instead, which is not valid JSON, so parsing throws and json stays
                // empty.
                desc = desc.substringAfterLast(
                    "<script type=\"text/javascript\">window._sharedData = ",
                    ";</script>"
                )
                json = JSONObject(desc)
                success = true
            } catch (ignored: Exception) {
            }
        } catch (ignored: Exception) {
        }
        if (!success) {
            activity.runOnUiThread {

            }
        }
        try {
            if (json.getJSONObject("entry_data").has("StoriesPage")) {
                val userId =
                    json.getJSONObject("entry_data").getJSONArray("StoriesPage").getJSONObject(
                        0
                    ).getJSONObject("user").getString("id")
                storyId.element?.let { activity.requestStoriesData(userId, it) }
            } else if (json.getJSONObject("entry_data").has("ProfilePage")) {
                activity.downloadFromProfileorPagejson(document, json, "ProfilePage")
            } else if (json.getJSONObject("entry_data").has("PostPage")) {
                activity.downloadFromProfileorPagejson(document, json, "PostPage")
            } else if (json.length() == 0) {
                activity.getInstaPostId(postUrl)
            }
        } catch (e: Exception) {
            activity.runOnUiThread {
                if (!activity.sharedPrefUtil?.getBoolean("LOGGED_IN")!!) {
                    activity.showPrivateBottomSheet()
                } else {
                    activity.getInstaPostId(postUrl)
                }
            }
        }
    }
}
