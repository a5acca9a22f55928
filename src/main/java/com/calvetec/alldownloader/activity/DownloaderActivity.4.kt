package com.calvetec.alldownloader.activity

import android.content.DialogInterface
import android.content.Intent
import android.provider.Settings
import android.text.TextUtils
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.calvetec.alldownloader.R
import com.calvetec.alldownloader.apiclient.CommonClassForAPI
import com.calvetec.alldownloader.model.Post
import com.calvetec.alldownloader.model.TiktokModel
import com.calvetec.alldownloader.model.TwitterResponse
import com.calvetec.alldownloader.util.DownloadProgressListener
import com.calvetec.alldownloader.util.MyAdvancedWebView
import com.calvetec.alldownloader.util.SpUtil
import com.calvetec.alldownloader.util.Utils
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.yxcorp.gifshow.util.CPU
import io.reactivex.rxjava3.observers.DisposableObserver
import java.io.File
import java.net.MalformedURLException
import java.net.URI
import java.net.URL
import java.nio.charset.Charset
import org.jetbrains.anko.doAsync
import org.json.JSONArray
import org.json.JSONObject

class DownloaderActivity : AppCompatActivity(), DownloadProgressListener,
    MyAdvancedWebView.Listener, MyAdvancedWebView.ProgressUpdate {

    private val twitterObserver: DisposableObserver<TwitterResponse> = object : DisposableObserver<TwitterResponse>() {
        override fun onComplete() {
            hideLoader()
        }

        override fun onNext(twitterResponse: TwitterResponse) {
            // Only a response with an empty errors list builds a post.
            if (twitterResponse.errors.isEmpty()) {
                post = Post()
                post.postUrl = intent.getStringExtra(Intent.EXTRA_TEXT).toString()
                post.postType = "video"
                // Protocol-relative thumbnail and video URLs get an explicit https scheme.
                post.postThumb =
                    twitterResponse.videoImage.replace("//pbs", "https://pbs")
                post.mediaUrls.add(
                    twitterResponse.video.replace(
                        "//video",
                        "https://video"
                    )
                )
                // post.desc is never set in this branch, so it keeps the default from Post().
                for(hashtag in getHashTags(post.desc)) {
                    post.hashTags.add(hashtag)
                }
                showDownloadPopUp(post)
            } else {
                Utils.setToast(activity, resources.getString(R.string.wrong_twitter_url))
            }
        }

        override fun onError(e: Throwable) {
            log("error: " + e.localizedMessage)
            Utils.setToast(activity, resources.getString(R.string.wrong_twitter_url))
        }

    }

    private fun callGetTwitterData(id : String){
        try {
            if (Utils(activity).isNetworkAvailable){
                // With a null commonClassForAPI no request is made and no message is shown.
                if (commonClassForAPI != null) {
                    commonClassForAPI!!.callTwitterApi(twitterObserver, "https://twittervideodownloaderpro.com/twittervideodownloadv2/index.php", id)
                }
            }else{
                Utils.setToast(activity, resources.getString(R.string.no_net_conn))
            }
        }catch (e : Exception){
            e.printStackTrace()
        }
    }

    private val tiktokObserver: DisposableObserver<TiktokModel> = object : DisposableObserver<TiktokModel>() {
        override fun onComplete() {
            dismissProgress()
        }

        override fun onNext(jsonObject: TiktokModel) {
            post = Post()
            post.postUrl = intent.getStringExtra(Intent.EXTRA_TEXT).toString()
            post.postType = "video"
            // Only the first aweme_list entry is used. An empty list makes onNext throw.
            post.desc = jsonObject.aweme_list[0].desc
            post.postThumb =
                jsonObject.aweme_list[0].video.cover.url_list[0]
            post.mediaUrls.add(jsonObject.aweme_list[0].video.download_no_watermark_addr.url_list[0])
            post.desc = jsonObject.aweme_list[0].desc
            post.userName = jsonObject.aweme_list[0].author.uid
            post.userProfilePic =
                jsonObject.aweme_list[0].author.avatar_thumb
            for (hashtag in getHashTags(post.desc)){
                post.hashTags.add(hashtag)
            }
            showDownloadPopUp(post)
        }

        // On error the same TikTok request is sent again with the shared text.
        override fun onError(e: Throwable) {
            log("error: $e")
            dismissProgress()
            try {
                callTiktokDownload(intent.getStringExtra(Intent.EXTRA_TEXT).toString())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    private fun callTiktokDownload(s: String) {
        try {
            if (Utils(activity).isNetworkAvailable) {
                if (commonClassForAPI != null) {
                    commonClassForAPI!!.callTiktokVideo(tiktokObserver, s)
                }
            } else {
                Utils.setToast(activity, "No Internet Connection")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getUrlWithoutParameters(url: String): String {
        return try {
            val uri = URI(url)
            URI(
                uri.scheme,
                uri.authority,
                uri.path,
                null,
                uri.fragment
            ).toString()
        } catch (e: Exception) {
            e.printStackTrace()
            Utils.setToast(activity, resources.getString(R.string.enter_valid_url))
            ""
        }
    }

    private val instaObserver: DisposableObserver<JsonObject> = object : DisposableObserver<JsonObject>() {
        override fun onComplete() {
            hideLoader()
        }

        override fun onNext(jsonObject: JsonObject) {
            // A body with a "message" key is treated as a failed lookup and only shows a toast.
            if (!jsonObject.has("message")) {
                post = Post()
                post.postUrl = intent.getStringExtra(Intent.EXTRA_TEXT).toString()
                // toString() on a JsonElement keeps the JSON quotes, so they are stripped before
                // comparing with "GraphImage".
                if (jsonObject["graphql"].asJsonObject["shortcode_media"].asJsonObject["__typename"].toString().replace("\"","")=="GraphImage") {
                    post.postType = "image"
                    post.postThumb =
                        jsonObject["graphql"].asJsonObject["shortcode_media"].asJsonObject["display_url"].toString()
                    val upArray: JsonArray = jsonObject["graphql"].asJsonObject["shortcode_media"].asJsonObject["display_resources"].asJsonArray
                    // Takes the last entry of display_resources as the image URL.
                    post.mediaUrls.add(
                        upArray[upArray.size() - 1].asJsonObject["src"].asString
                    )
                } else {
                    post.postType = "video"
                    post.postThumb =
                        jsonObject["graphql"].asJsonObject["shortcode_media"].asJsonObject["display_resources"].asJsonArray[4].asJsonObject["src"].asString.replace(
                            "\"",
                            ""
                        )
                    post.mediaUrls.add(
                        jsonObject["graphql"].asJsonObject["shortcode_media"].asJsonObject["video_url"].asString.replace(
                            "\"",
                            ""
                        )
                    )
                }
                // A post with no caption gets an empty description.
                post.desc = try {
                    jsonObject["graphql"].asJsonObject["shortcode_media"].asJsonObject["edge_media_to_caption"].asJsonObject["edges"].asJsonArray[0].asJsonObject["node"].asJsonObject["text"].asString
                } catch (e: Exception) {
                    ""
                }
                // Appends the first child's display_url when the post has children. For single
                // posts the lookup throws and nothing is added.
                try {
                    post.mediaUrls.add(
                        jsonObject["graphql"].asJsonObject["shortcode_media"].asJsonObject["edge_sidecar_to_children"].asJsonObject["edges"].asJsonArray[0].asJsonObject["node"].asJsonObject["display_url"].asString.replace(
                            "\"",
                            ""
                        )
                    )
                } catch (ignored: Exception) {
                }
                post.userName =
                    jsonObject["graphql"].asJsonObject["shortcode_media"].asJsonObject["owner"].asJsonObject["username"].asString
                post.userProfilePic =
                    jsonObject["graphql"].asJsonObject["shortcode_media"].asJsonObject["owner"].asJsonObject["profile_pic_url"].asString
                for(hashtag in getHashTags(post.desc)){
                    post.hashTags.add(hashtag)
                }
                showDownloadPopUp(post)
            } else {
                Utils.setToast(activity, resources.getString(R.string.wrong_instagram_url))
            }
        }

        override fun onError(e: Throwable) {
            log("error: $e")
            Utils.setToast(activity, resources.getString(R.string.wrong_instagram_url))
        }

    }

    private fun callInstaDownload(s: String) {
        // Query and any parameters are dropped before "?__a=1" is appended. If the link cannot be
        // parsed, getUrlWithoutParameters returns "" and the request URL is just "?__a=1".
        val cleanUrl = getUrlWithoutParameters(s)  + "?__a=1"
        try {
            if (Utils(activity).isNetworkAvailable) {
                if (commonClassForAPI != null) {
                    commonClassForAPI!!.callResult(
                        instaObserver,
                        cleanUrl,
                        "ds_user_id=" + SpUtil.getSpUtilInstance()!!.getString(SpUtil.USERID) + "; sessionid=" + SpUtil.getSpUtilInstance()!!.getString(
                            SpUtil.SESSIONID
                        )
                    )
                }
            } else {
                Utils.setToast(activity, resources.getString(R.string.no_net_conn))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private val mxObserver: DisposableObserver<TiktokModel> = object : DisposableObserver<TiktokModel>() {
        override fun onComplete() {
            dismissProgress()
        }

        // Reads the same TiktokModel fields as tiktokObserver, using only the first aweme_list
        // entry.
        override fun onNext(jsonObject: TiktokModel) {
            post = Post()
            post.postUrl = intent.getStringExtra(Intent.EXTRA_TEXT).toString()
            post.postType = "video"
            post.postThumb = jsonObject.aweme_list[0].video.cover.url_list[0]
            post.mediaUrls.add(jsonObject.aweme_list[0].video.download_no_watermark_addr.url_list[0])
            post.desc = jsonObject.aweme_list[0].desc
            post.userName = jsonObject.aweme_list[0].author.uid
            post.userProfilePic = jsonObject.aweme_list[0].author.avatar_thumb
            for (hashtag in getHashTags(post.desc)){
                post.hashTags.add(hashtag)
            }
            showDownloadPopUp(post)
        }

        // A failure here falls back to the Moj request with the same shared text.
        override fun onError(e: Throwable) {
            log("error: $e")
            hideLoader()
            try {
                callMojDownload(intent.getStringExtra(Intent.EXTRA_TEXT).toString())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    private fun callTakaTaDownload(s: String) {
        try {
            if (Utils(activity).isNetworkAvailable) {
                if (commonClassForAPI != null) {
                    commonClassForAPI!!.callTiktokVideo(mxObserver, s)
                }
            } else {
                Utils.setToast(activity, "No Internet Connection")
            }
        } catch (
            e: Exception
        ) {
            e.printStackTrace()
        }
    }

    private val snackObserver: DisposableObserver<JsonObject> = object : DisposableObserver<JsonObject>() {


        override fun onComplete() {
            hideLoader()
        }

        override fun onNext(jsonObject: JsonObject) {

            lateinit var jsonObject1: JsonObject
            var isImage: Boolean = false
            var assigned:Boolean = false

            post = Post()

            post.postUrl = intent.getStringExtra(Intent.EXTRA_TEXT).toString()

            try {
                jsonObject1 = jsonObject["body"].asJsonObject["item"].asJsonObject;
                post.postThumb=jsonObject1["image_list"].asJsonArray[0].asJsonObject["image_url_list"].asJsonArray[0].asJsonObject["image_url"].asJsonPrimitive.asString
                post.postType = jsonObject1["type"].asJsonPrimitive.asString
                isImage = jsonObject1["type"].asJsonPrimitive.asString=="image"
                assigned = true;
            } catch (e : Exception){
                //Empty Catch Block
            }
            // The media stage runs only when thumb and type were read. Otherwise onError is called
            // directly, so an unusable body takes the same Moj fallback as a failed request.
            if (assigned){
                try {
                    if (isImage){
                        // Every URL variant of every image is added, so one image can add several
                        // entries to mediaUrls.
                        jsonObject1["image_list"].asJsonArray.forEach(){image_obj ->
                            image_obj.asJsonObject["image_url_list"].asJsonArray.forEach(){image_url_obj ->
                                post.mediaUrls.add(image_url_obj.asJsonObject["image_url"].asString)
                            }
                        }
                    } else{
                        // Type is video
                        post.mediaUrls.add(jsonObject1["video_media"].asJsonObject["url"].asString)
                    }
                    log(post.mediaUrls.toString())
                    post.desc=jsonObject1["sharing_text_content"].asString
                    post.userName=jsonObject1["author_uid"].asString
                    post.userProfilePic=jsonObject1["author_user"].asJsonObject["share_template"].asJsonObject["avatar"].asJsonObject["url_list"].asJsonArray[0].asString
                    for (hashtag in getHashTags(post.desc)){
                        post.hashTags.add(hashtag)
                    }
                    showDownloadPopUp(post)
                } catch (e : Exception){
                    log("Error 1:"+e.message + e.cause)
                }

            } else{
                // A fresh Throwable is passed only to reach the fallback in onError. It carries no
                // cause.
                this.onError(Throwable())
            }

        }

        // A failed Snack Video request falls back to the Moj request with the same shared text.
        override fun onError(e: Throwable) {
            log("error: $e")
            hideLoader()
            try {
                callMojDownload(intent.getStringExtra(Intent.EXTRA_TEXT).toString())
            } catch (e: Exception) {
                log("Error"+e.message + e.cause)
            }
        }
    }

    fun getUrlData(str: String) {
        var uri: URI? = null
        try {
            uri = URI(str)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val path = uri!!.path
        // shortKey is the last path segment. For ".../s/abc" it is "abc". A trailing slash makes
        // it "".
        var array = path.split("/".toRegex()).toTypedArray()
        val shortKey = array[array.size -1]

        // The device id is "ANDROID_" followed by the Settings.Secure ANDROID_ID.
        val deviceId = "ANDROID_" + Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        val list = ArrayList<String>()
        val list2 = ArrayList<String>()
        list.add("mod=OnePlus(ONEPLUS A5000)")
        list.add("lon=0")
        list.add("country_code=in")
        list.add("did=$deviceId")
        list.add("app=1")
        list.add("oc=UNKNOWN")
        list.add("egid=")
        list.add("ud=0")
        list.add("c=GOOGLE_PLAY")
        list.add("sys=KWAI_BULLDOG_ANDROID_9")
        list.add("appver=2.7.1.153")
        list.add("mcc=0")
        list.add("language=en-in")
        list.add("lat=0")
        list.add("ver=2.7")
        list2.addAll(list)
        list2.add("shortKey=$shortKey")
        list2.add("os=android")
        list2.add("client_key=CLIENT_KEY_PLACEHOLDER")
        // Request token computed over all joined parameters
        val token: String = CPU.getClockData(this, TextUtils.join("", list2).toByteArray(Charset.forName("UTF-8")), 0)
        // The URL carries only the entries of list, joined by "&". shortKey, os, the token and the
        // client key go to callSnackVideoData as separate arguments.
        val request_url = "https://g-api.snackvideo.com/rest/bulldog/share/get?" + TextUtils.join("&", list)

        try {
            if (Utils(activity).isNetworkAvailable) {
                if (commonClassForAPI != null) {
                    commonClassForAPI!!.callSnackVideoData(
                        snackObserver, request_url, shortKey, "android", token, "CLIENT_KEY_PLACEHOLDER"
                    )
                }
            } else {
                Utils.setToast(activity, resources.getString(R.string.no_net_conn))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun callMojDownload(s: String) {
        try {
            if (Utils(activity).isNetworkAvailable) {
                if (commonClassForAPI != null) {
                    commonClassForAPI!!.callTiktokVideo(mojObserver, s)
                }
            } else {
                Utils.setToast(activity, "No Internet Connection")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getFilenameFromURL(url: String): String {
        return try {
            File(URL(url).path).name + ".mp4"
        } catch (e: Exception) {
            e.printStackTrace()
            System.currentTimeMillis().toString() + ".mp4"
        }
    }

    /**
     * Both branches return the bare last path segment with no added extension. The type only picks
     * ".jpg" or ".mp4" for the timestamp fallback, and only a MalformedURLException reaches it.
     */
    fun getFilenameFromURL(url: String, type: String): String {
        return try {
            if (type == "image") {
                File(URL(url).path).name
            } else {
                File(URL(url).path).name
            }
        } catch (e: MalformedURLException) {
            e.printStackTrace()
            if (type == "image") {
                System.currentTimeMillis().toString() + ".jpg"
            } else {
                System.currentTimeMillis().toString() + ".mp4"
            }
        }
    }

    /**
     * The name keeps whatever extension the URL path has. ".png" is added only in the timestamp
     * fallback.
     */
    fun getImageFilenameFromURL(url: String): String {
        return try {
            File(URL(url).path.toString()).name
        } catch (e: MalformedURLException) {
            e.printStackTrace()
            System.currentTimeMillis().toString() + ".png"
        }
    }

    /**
     * The name keeps whatever extension the URL path has. ".mp4" is added only in the timestamp
     * fallback.
     */
    fun getVideoFilenameFromURL(url: String): String {
        return try {
            File(URL(url).path.toString()).name
        } catch (e: MalformedURLException) {
            e.printStackTrace()
            System.currentTimeMillis().toString() + ".mp4"
        }
    }

    private fun downloadInstaFileFromUrl(instaLink: String) {
        try {
            // Stored posts are loaded once per call, and every link is checked against them before
            // any fetch.
            val posts = postsDb!!.postsDao().all as ArrayList<Post>
            val postList = ArrayList<String>()
            for (post in posts) {
                try {
                    postList.add(post.postUrl.split("/?")[0])
                } catch (e: Exception) {
                    postList.add(post.postUrl)
                }
            }

            sharedPrefUtil = SpUtil.getSpUtilInstance()!!
            // Only these profile-less post, reel, tv, story and short-link prefixes are handled.
            // Any other link falls through with no message.
            if (instaLink.startsWith("https://www.instagram.com/p/") ||
                instaLink.startsWith("https://www.instagram.com/tv/") ||
                instaLink.startsWith("https://www.instagram.com/reel/") ||
                instaLink.startsWith("https://www.instagram.com/s/") ||
                instaLink.startsWith("https://www.instagram.com/stories/") ||
                instaLink.startsWith("https://instagram.com/p/") ||
                instaLink.startsWith("https://instagram.com/tv/") ||
                instaLink.startsWith("https://instagram.com/reel/") ||
                instaLink.startsWith("https://instagram.com/s/") ||
                instaLink.startsWith("https://instagram.com/stories/")
            ) {
                var post: Post? = null
                var i = 0
                var postExists = false
                // postList and posts share indexes, so i picks the matching Post. The first stored
                // URL that is a prefix of the link wins.
                for (url in postList) {
                    if (instaLink.startsWith(url)) {
                        post = posts[i]
                        postExists = true
                        break
                    }
                    i++
                }

                if (!postExists) {
                    getPostDetails(instaLink, null)
                } else {
                    showAlreadyDownloadedPopup(post!!,instaLink)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showAlreadyDownloadedPopup(post:Post,instaLink: String){
        val dialogBuilder = AlertDialog.Builder(this)
        dialogBuilder.setTitle("Post Already Downloaded")
        dialogBuilder.setMessage("Are You Sure You Want To Download Again?")
        val activity = this
        dialogBuilder.setPositiveButton("Open"
        ) { _, _ ->  File(Utils.RootDirectoryInstaShow.toString() + "/" + post.localPaths[0]).apply {
            if (this.absolutePath.lowercase().endsWith(".mp4")){
                val openIntent = Intent(
                    activity,
                    ReelPlayer::class.java
                )
                openIntent.putExtra("videoPath", this.absolutePath)
                activity.startActivity(openIntent)
            } else {
                val openIntent = Intent(
                    activity,
                    ShowMediaActivity::class.java
                )
                openIntent.putExtra("type", "image")
                openIntent.putExtra("uri", this.absolutePath)
                openIntent.putExtra("isDownloaded", true)
                activity.startActivity(openIntent)
            }
        }}
        dialogBuilder.setNeutralButton("Yes"
        ) { dialog1: DialogInterface, _: Int ->
            dialog1.dismiss()
            // "Yes" fetches the post again even though it is already stored.
            getPostDetails(instaLink, null)
        }
        dialogBuilder.setNegativeButton("no"
        ) { dialog1: DialogInterface, _ -> dialog1.dismiss() }
        val alertDialog = dialogBuilder.create()
        alertDialog.show()
    }

    private fun getPostDetails(postUrl: String, postJson: JSONObject?) {
        try {
            post = Post()
            post.postUrl = postUrl
            var postResponse: JSONObject? = null
            if (postJson == null) {
                doAsync {
                    try {
                        val jsonArray = JSONArray()
                        jsonArray.put(postResponse)
                        getPostDetails(
                            postUrl, jsonArray
                        )
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                        runOnUiThread { hideLoader() }
                    }
                }
                return
            }
            // A response without "graphql" opens the private-post sheet, but only for a logged-in
            // user. Parsing still goes on and ends in onPostDetailsFailed.
            if (!postJson.has("graphql")) {
                if (sharedPrefUtil!!.getBoolean("LOGGED_IN")) {
                    showPrivateBottomSheet()
                }
            }
            var jsonObject = JSONObject()
            var isImage = false
            var assigned = false
            // assigned is set only after thumb and type are read. Without it the media stage is
            // skipped and the failure callback runs.
            try {
                jsonObject = postJson.getJSONObject("graphql").getJSONObject("shortcode_media")
                post!!.postUrl = postUrl
                post!!.postThumb = jsonObject.getString("display_url")
                post!!.postType = jsonObject.getString("__typename")
                isImage = jsonObject.getString("__typename") == "GraphImage"
                assigned = true
            } catch (ignored: Exception) {
            }
            if (assigned) {
                try {
                    // GraphImage and GraphVideo are single-media posts. Any other __typename is
                    // read as a sidecar whose children are walked in order.
                    if (isImage || jsonObject.getString("__typename") == "GraphVideo") {
                        if (jsonObject.getBoolean("is_video")) {
                            post!!.mediaUrls.add(jsonObject.getString("video_url"))
                        } else {
                            // For images the last display_resources entry is used. For the sidecar
                            // children the same rule applies.
                            post!!.mediaUrls.add(
                                jsonObject.getJSONArray("display_resources")
                                    .getJSONObject(jsonObject.getJSONArray("display_resources").length() - 1)
                                    .getString("src")
                            )
                        }
                    } else {
                        val jsonArray =
                            jsonObject.getJSONObject("edge_sidecar_to_children").getJSONArray("edges")
                        for (j in 0 until jsonArray.length()) {
                            val jsonChild = jsonArray.getJSONObject(j).getJSONObject("node")
                            if (jsonChild.getBoolean("is_video")) {
                                post!!.mediaUrls.add(jsonChild.getString("video_url"))
                            } else {
                                post!!.mediaUrls.add(
                                    jsonChild.getJSONArray("display_resources")
                                        .getJSONObject(jsonChild.getJSONArray("display_resources").length() - 1)
                                        .getString("src")
                                )
                            }
                        }
                    }
                    try {
                        post!!.desc =
                            jsonObject.getJSONObject("edge_media_to_caption")
                            .getJSONArray("edges").getJSONObject(0)
                            .getJSONObject("node").getString("text")
                    } catch (ignored: java.lang.Exception) {
                        post!!.desc = ""
                    }
                    post!!.userName = jsonObject.getJSONObject("owner").getString("username")
                    post!!.userProfilePic =
                        jsonObject.getJSONObject("owner").getString("profile_pic_url")

                    // IGTV posts get "igtv" plus a newline prepended to the description, and
                    // postType becomes "igtv" instead of the __typename.
                    if (jsonObject.has("product_type") && jsonObject.getString("product_type") == "igtv") {
                        post!!.desc =
                            jsonObject.getString("product_type") + "\n" + post!!.desc
                        post!!.postType = "igtv"
                    }
                    try {
                        for (hashtag in getHashTags(post!!.desc)) {
                            post!!.hashTags.add(hashtag)
                        }
                    } catch (ignored: Exception) {
                    }
                    // The return keeps onPostDetailsFailed from running after a successful parse.
                    // Any exception in this block falls through to the failure callback.
                    runOnUiThread { onPostDetailsLoaded(this) }
                    return
                } catch (ignored: java.lang.Exception) {
                }
            }
            try {
                runOnUiThread { onPostDetailsFailed(this) }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
