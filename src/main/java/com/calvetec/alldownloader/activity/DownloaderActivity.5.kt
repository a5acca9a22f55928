package com.calvetec.alldownloader.activity

import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.android.volley.Request
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.calvetec.alldownloader.R
import com.calvetec.alldownloader.databinding.ActivityDownloaderBinding
import com.calvetec.alldownloader.fragment.PrivateInstaPostBottomSheet
import com.calvetec.alldownloader.model.InstaPost
import com.calvetec.alldownloader.model.Post
import com.calvetec.alldownloader.util.DownloadProgressListener
import com.calvetec.alldownloader.util.MyAdvancedWebView
import com.calvetec.alldownloader.util.SpUtil
import com.calvetec.alldownloader.util.Utils
import com.bumptech.glide.Glide
import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import java.io.File
import org.json.JSONArray
import org.json.JSONObject

class DownloaderActivity : AppCompatActivity(), DownloadProgressListener,
    MyAdvancedWebView.Listener, MyAdvancedWebView.ProgressUpdate {

    // Define the TAG variable
    companion object {
        val TAG: String = DownloaderActivity::class.java.simpleName
    }

    private var binding: ActivityDownloaderBinding? = null
    lateinit var sharedPrefUtil: SpUtil
    lateinit var post: Post
    var filesToDownload: Int = 0
    private var activity: DownloaderActivity = this
    private var instaPostList: ArrayList<InstaPost> = ArrayList()

    private fun getPostDetails(
        postUrl: String,
        postJson: JSONArray
    ) {
        try {
            // An empty items array means the post could not be read. Logged-in users get a
            // message, and others are offered the private-post sheet.
            if (postJson.length() == 0) {
                if (sharedPrefUtil.getBoolean("LOGGED_IN", false)){
                    runOnUiThread {
                        Toast.makeText(this,"Can't download the post that you dont follow",Toast.LENGTH_LONG).show()
                    }
                } else {
                    showPrivateBottomSheet()
                }
                return
            }
            val media = postJson.getJSONObject(0)
            post.userName = media.getJSONObject("user").getString("username")
            post.userProfilePic =
                media.getJSONObject("user").getString("profile_pic_url")

            try {
                val caption = media
                    .getJSONObject("caption")
                    .getString("text")
                post.desc = caption
            } catch (e: Exception) {
                post.desc = ""
            }
            post.postType = getPostTypeFromMediaType(media.getInt("media_type"))
            when (post.postType) {
                "GraphImage" -> {
                    val responses = media
                        .getJSONObject("image_versions2")
                        .getJSONArray("candidates")
                    // The thumbnail comes from the last candidate, while
                    // getMediaUrlBasedOnPostType takes the first (index 0).
                    post.postThumb = responses.getJSONObject(responses.length() - 1)
                        .getString("url")
                    val mediaUrl = getMediaUrlBasedOnPostType(media)
                    mediaUrl?.let { post.mediaUrls.add(it) }
                }

                "GraphSidecar" -> {
                    val thumbResponses = media
                        .getJSONArray("carousel_media")
                        .getJSONObject(0)
                        .getJSONObject("image_versions2")
                        .getJSONArray("candidates")
                    post.postThumb =
                        thumbResponses.getJSONObject(thumbResponses.length() - 1)
                            .getString("url")
                    val itemsArray =
                        media.getJSONArray("carousel_media")
                    for (j in 0 until itemsArray.length()) {
                        val mediaData = itemsArray.getJSONObject(j)
                        val mediaUrl = getMediaUrlBasedOnPostType(mediaData)
                        mediaUrl?.let { post.mediaUrls.add(it) }
                    }
                }

                "GraphVideo" -> {
                    val responses = media
                        .getJSONObject("image_versions2")
                        .getJSONArray("candidates")
                    post.postThumb = responses.getJSONObject(responses.length() - 1)
                        .getString("url")
                    val mediaUrl = getMediaUrlBasedOnPostType(media)
                    mediaUrl?.let { post.mediaUrls.add(it) }
                }

            }
            // Splitting is on single spaces only, so a tag followed by a newline or punctuation
            // keeps those characters.
            val strings = post.desc.split(" ").toTypedArray()
            for (x in strings) {
                if (x.regionMatches(0, "#", 0, 1)) {
                    post.hashTags.add(x)
                }
            }
            // This runs after the when block, so an igtv post is still parsed by its media_type
            // branch and only relabelled afterwards.
            if (media.has("product_type")) {
                if (media.getString("product_type") == "igtv") {
                    post.postType = "igtv"
                }
            }
            // Items whose media_type is neither 1 nor 2 return null and are left out of mediaUrls,
            // so this counts only downloadable items.
            filesToDownload = post.mediaUrls.size

            downloadFiles()
        } catch (e: Exception) {
            e.printStackTrace()
            runOnUiThread {
                if (sharedPrefUtil.getBoolean("LOGGED_IN")) {
                    Toast.makeText(this, "Can't download the post", Toast.LENGTH_LONG).show()
                } else {
                    Toast.makeText(this, "Unable to download", Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    /**
     * 1 maps to an image candidate and 2 to the first video version. Any other type returns null.
     */
    private fun getMediaUrlBasedOnPostType(data: JSONObject): String? {
        when (data.getInt("media_type")) {
            1 -> {
                val responses = data
                    .getJSONObject("image_versions2")
                    .getJSONArray("candidates")
                return responses.getJSONObject(0).getString("url")
            }

            2 -> {
                val videoVersion = data.getJSONArray("video_versions")
                return videoVersion.getJSONObject(0).getString("url")
            }
        }
        return null
    }

    /**
     * An unknown or null media type falls back to "GraphImage".
     */
    private fun getPostTypeFromMediaType(mediaType: Int?): String {
        var postType = "GraphImage"
        when (mediaType) {
            1 -> postType = "GraphImage"
            2 -> postType = "GraphVideo"
            8 -> postType = "GraphSidecar"
        }
        return postType
    }

    internal fun showPrivateBottomSheet() {
        PrivateInstaPostBottomSheet.newInstance().show(
            supportFragmentManager,
            PrivateInstaPostBottomSheet.toString()
        )
    }

    internal fun getInstaPostId(url: String) {
        if (url.indexOf("https://www.instagram.com/p/") == 0) {
            val u: String = "https://www.instagram.com/p/" + url.split("https://www.instagram.com/p/").get(1).split("/").get(0) + "/?__a=1&__d=1"
            Log.e(TAG, "getInstaPostId: $u")
            getPrivatePostJson(u)
        } else if (url.indexOf("https://www.instagram.com/tv/") == 0) {
            val u: String = "https://www.instagram.com/p/" + url.split("https://www.instagram.com/tv/").get(1).split("/").get(0) + "/?__a=1&__d=1"
            Log.e(TAG, "getInstaPostId: $u")
            getPrivatePostJson(u)
        } else {
            // URLs that do not start with either prefix go straight to the web view.
            setupWebView(url)
        }
    }

    private fun getPrivatePostJson(url: String) {
        try {
            val jsonObjectRequest = object : StringRequest(
                Request.Method.GET,
                url,
                { response ->
                    val resObj = JSONObject(response)
                    // A response without "items" is handed on as a whole object instead of an
                    // array.
                    if (resObj.has("items")) {
                        val jsonArray = resObj.getJSONArray("items")
                        getPostDetails(
                            url,
                            jsonArray
                        )
                    } else {
                        getPostDetails(
                            url,
                            JSONObject(response)
                        )
                    }
                },
                {
                    // On a request failure, the JSON URL built above is opened in the web view.
                    setupWebView(url)
                }) {}
            val queue = Volley.newRequestQueue(this)
            queue.add(jsonObjectRequest)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    private fun downloadFiles() {
        try {
            var filePath: String = ""
            // Files are fetched from the end of mediaUrls backwards. For three URLs the indices go
            // 2, 1, 0, so localPaths ends up as [p2, p1, p0].
            val url = post.mediaUrls.get(filesToDownload - 1)
            // The extension is picked by a substring test on the whole URL. Anything without
            // ".mp4" in it is saved as ".jpg", and the name is the current time in milliseconds.
            if (url.contains(".mp4")){
                filePath = (System.currentTimeMillis().toString()) + ".mp4"
            } else {
                filePath = (System.currentTimeMillis().toString()) + ".jpg"
            }
            PRDownloader.download(
                post.mediaUrls.get(filesToDownload - 1),
                Utils.RootDirectoryInstaShow.toString() + "/",
                filePath
            ).build()
                .setOnStartOrResumeListener {
                    try {
                        runOnUiThread {
                            binding!!.cvDownloadProgress.visibility = View.VISIBLE
                            // The preview always shows the first media URL, whichever file is
                            // currently downloading.
                            Glide.with(this@DownloaderActivity).load(post.mediaUrls.get(0))
                                .into(binding!!.ivDownloadImage)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                .setOnProgressListener { progress ->
                    try {
                        runOnUiThread {
                            // Show the download progress as a percentage
                            if (progress.totalBytes > 0) {
                                binding!!.pdDownload.setProgress(
                                    (progress.currentBytes * 100 / progress.totalBytes).toInt()
                                )
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Log.e(TAG, "downloadFiles:" + e.message)
                    }
                }
                .start(object : OnDownloadListener {
                    override fun onDownloadComplete() {
                        runOnUiThread {
                            binding!!.pdDownload.setProgress(100)
                            binding!!.pdDownload.visibility = View.GONE
                            binding!!.btnOpen.visibility = View.VISIBLE
                            binding!!.tvName.text = "${filePath}"
                            post.localPaths.add(filePath)
                            // Once this reaches 0, every URL has completed and the post is stored.
                            // Otherwise the next lower index is started.
                            filesToDownload--
                            if (filesToDownload != 0) downloadFiles() else {
                                postsDb.postsDao().insert(post)
                                Log.d("Download", "THUMB IS 2047 " + post.postThumb)
                                binding!!.etUrl.text?.clear()
                                // Each existing file is inserted at index 0, so the order of
                                // localPaths flips. With [p2, p1, p0], instaPostList starts with
                                // p0, so instaPostList[0] is the file for mediaUrls[0], provided
                                // that file exists.
                                for (i in post.localPaths) {
                                    val file = File("${Utils.RootDirectoryInstaShow}/" + i)
                                    if (file.exists()) {
                                        instaPostList.add(
                                            0,
                                            InstaPost(file.absolutePath)
                                        )
                                    }
                                }

                                binding!!.ivClose.visibility = View.VISIBLE
                                binding!!.btnOpen.setOnClickListener {
                                    // The open button runs the close action before launching the
                                    // viewer.
                                    binding!!.ivClose.callOnClick()
                                    if (instaPostList[0].postUrl.lowercase().endsWith(".mp4")){
                                        val reelIntent = Intent(this@DownloaderActivity, ReelPlayer::class.java)
                                        reelIntent.putExtra("videoPath", instaPostList[0].postUrl)
                                        startActivity(reelIntent)
                                    } else {
                                        val intent =
                                            Intent(this@DownloaderActivity, ShowMediaActivity::class.java)
                                        intent.putExtra("type", "image")
                                        intent.putExtra("uri", Uri.fromFile(File(instaPostList[0].postUrl)).toString())
                                        intent.putExtra("isDownloaded", true);
                                        startActivity(intent)
                                    }
                                }
                                updateGalllery()
                            }
                        }
                    }

                    override fun onError(error: com.downloader.Error?) {
                        Log.e(TAG, "onError:" + error!!.connectionException)
                        Log.e(TAG, "onError:" + error.responseCode)
                        // The counter is not decremented on error, so this requests the same URL
                        // again.
                        downloadFiles()
                    }
                })
        } catch (e: Exception) {
            // With an empty mediaUrls list, filesToDownload is 0 and get(-1) throws, so control
            // lands here. The post is then saved and the success message is shown with no files
            // written.
            Log.e("Error: ", "Exception during download 1: $e")
            try {
                postsDb.postsDao().insert(post)
                binding!!.etUrl.text?.clear()
                Toast.makeText(
                    this,
                    getString(R.string.post_downloaded_successfully),
                    Toast.LENGTH_LONG
                ).show()
                for (i in post.localPaths) {
                    val file = File("${Utils.RootDirectoryInstaShow}/" + i)
                    if (file.exists()) {
                        instaPostList.add(
                            0,
                            InstaPost(file.absolutePath)
                        )
                    }
                }
                updateGalllery()
            } catch (e2: Exception) {
                e2.printStackTrace()
                Log.e("Error: ", "Exception during download 2: $e2")
            }
        }
    }

}
