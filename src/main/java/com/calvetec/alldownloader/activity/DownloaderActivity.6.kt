package com.calvetec.alldownloader.activity

import android.content.Intent
import android.net.Uri
import android.text.Spannable
import android.text.style.CharacterStyle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.calvetec.alldownloader.R
import com.calvetec.alldownloader.databinding.ActivityDownloaderBinding
import com.calvetec.alldownloader.model.InstaPost
import com.calvetec.alldownloader.model.Post
import com.calvetec.alldownloader.retrofit.RetrofitRequestHelper
import com.calvetec.alldownloader.retrofit.StoriesService
import com.calvetec.alldownloader.retrofit.userstories.Items
import com.calvetec.alldownloader.retrofit.userstories.Root
import com.calvetec.alldownloader.util.Constants
import com.calvetec.alldownloader.util.DownloadProgressListener
import com.calvetec.alldownloader.util.MyAdvancedWebView
import com.calvetec.alldownloader.util.Utils
import com.bumptech.glide.Glide
import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import com.google.gson.GsonBuilder
import java.io.File
import org.json.JSONObject
import org.jsoup.nodes.Document
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DownloaderActivity : AppCompatActivity(), DownloadProgressListener, MyAdvancedWebView.Listener,
    MyAdvancedWebView.ProgressUpdate {
    private var filesToDownload = 0
    lateinit var post: Post
    private var binding: ActivityDownloaderBinding? = null
    private lateinit var activity: DownloaderActivity
    private var instaPostList: ArrayList<InstaPost> = ArrayList()

    private fun getHashTags(desc: String): ArrayList<String> {
        // desc must be a Spannable at runtime; a plain String makes this cast throw
        // ClassCastException.
        val spannable = desc as Spannable
        val hashTags = ArrayList<String>()
        val spans: Array<CharacterStyle> =
            spannable.getSpans(0, desc.length, CharacterStyle::class.java)
        val spanCount = spans.size
        for (index in 0 until spanCount) {
            val span: CharacterStyle = spans[index]
            // Skips the leading '#' of each styled span
            hashTags.add(
                desc.substring(
                    spannable.getSpanStart(span) + 1,
                    spannable.getSpanEnd(span)
                )
            )
        }
        return hashTags
    }

    internal fun requestStoriesData(userId: String, storyId: String) {
        val params: String = Constants.getStories(userId)
        // When no COOKIES value is stored, toString() on null sends the text "null" as the cookie
        // string.
        val cookies: String = sharedPrefUtil?.getString("COOKIES").toString()
        val client = RetrofitRequestHelper().client
        if (client != null) {
            val apiService = client.create(StoriesService::class.java)
            if (apiService != null) {
                val call: Call<Root>? = apiService.getUserStories(params, cookies)
                call?.enqueue(object : Callback<Root> {
                    override fun onResponse(
                        call: Call<Root>,
                        response: Response<Root>
                    ) {
                        if (response.isSuccessful) {
                            val user = response.body()
                            try {
                                var size = user?.data?.reels_media?.size
                                // A null body or a missing reels_media makes size null, so this
                                // throws and the catch below swallows it: nothing is downloaded
                                // and no error is shown. Only the first reel and its owner are
                                // used.
                                if (size!! > 0) {
                                    val userStoriesData = user.data.reels_media[0].items
                                    profilePic = user.data.reels_media[0].owner.profile_pic_url
                                    userProfleName = user.data.reels_media[0].owner.username
                                    getUserStoryByStoryId(userStoriesData, storyId)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                        }
                    }

                    override fun onFailure(call: Call<Root>, t: Throwable) {
                    }
                })
            }
        }
    }

    private fun getUserStoryByStoryId(data: List<Items>, storyId: String) {
        for (item in data) {
            try {
                // Video is preferred when an item has video_resources; otherwise its first display
                // resource is used. The loop stops at the first item whose id matches, and an
                // exception on one item moves on to the next.
                if (item.video_resources.isNullOrEmpty()) {
                    if (item.id == storyId) {
                        downloadStoryFiles(item.display_resources[0].src.toString())
                        break
                    }

                } else {
                    if (item.id == storyId) {
                        downloadStoryFiles(item.video_resources[0].src.toString())
                        break
                    }

                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun downloadStoryFiles(path: String) {
        var filePath = ""
        try {
            val allFilesOnDb = postsDb.postsDao().all as ArrayList<Post>
            val filesOnDbUriList = ArrayList<String>()
            for (savedPost in allFilesOnDb) filesOnDbUriList.add(savedPost.postUrl)
            // A story whose source URL already matches a saved post's postUrl is skipped.
            // onDownloadComplete stores this same path as postUrl, which is what makes the check
            // work on later calls.
            if (filesOnDbUriList.contains(path))
                return

            // The extension only checks whether ".mp4" appears anywhere in the URL, so a query
            // string after it still counts. Any other URL is saved as ".jpg", with the current
            // millisecond time as the base name.
            if (path.contains(".mp4"))
                filePath = System.currentTimeMillis().toString() + ".mp4"
            else
                filePath = System.currentTimeMillis().toString() + ".jpg"
        } catch (e: java.lang.Exception) {
            try {
                Toast.makeText(this, "Error downloading file. Please try again", Toast.LENGTH_SHORT)
                    .show()
                return
            } catch (e: Exception) {
                return
            }
        }
        try {
            PRDownloader.download(
                path,
                Utils.RootDirectoryInstaShow.toString() + "/",
                filePath
            )
                .build().setOnStartOrResumeListener {
                    try {
                        runOnUiThread {
                            binding!!.cvDownloadProgress.visibility = View.VISIBLE
                            Glide.with(this)
                                .load(post.mediaUrls[0] as String)
                                .into(binding!!.ivDownloadImage as ImageView)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
                .setOnProgressListener { progress ->
                    try {
                        runOnUiThread {
                            try {
                                runOnUiThread {
                                    // The percentage comes from the byte counts, e.g. 512 of 2048
                                    // bytes gives 0.25 * 100 = 25. If totalBytes is 0 the division
                                    // yields NaN, and Kotlin's toInt() turns that into 0.
                                    binding!!.pdDownload.progress =
                                        (progress.currentBytes.toFloat()
                                            .div(progress.totalBytes.toFloat())
                                            .times(100)).toInt()
                                    binding!!.tvName.text = "Downloading post..."
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                Log.e(TAG, "downloadFiles:" + e.message)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Log.e(TAG, "downloadFiles:" + e.message)
                    }
                }.start(object : OnDownloadListener {
                    override fun onDownloadComplete() {
                        try {
                            runOnUiThread(Runnable {
                                // post is changed and inserted on the UI thread, after the file
                                // has finished writing, so the database never records a partial
                                // download.
                                post.postUrl = path
                                post.postThumb = path
                                post.mediaUrls.add(path)
                                post.userName = userProfleName
                                post.userProfilePic = profilePic
                                (post.localPaths as ArrayList<String?>)
                                    .add(filePath)
                                postsDb.postsDao().insert(post)
                                binding!!.etUrl.text?.clear()
                                Toast.makeText(
                                    this@DownloaderActivity,
                                    getString(R.string.post_downloaded_successfully),
                                    Toast.LENGTH_LONG
                                ).show()
                                for (localPath in post.localPaths) {
                                    val postFile = File(
                                        Utils.RootDirectoryInstaShow.toString() + "/" + localPath
                                    )
                                    // Each existing file is inserted at index 0, so the newest
                                    // entries sit at the front; btnOpen below always opens
                                    // instaPostList[0].
                                    if (postFile.exists()) instaPostList.add(
                                        0,
                                        InstaPost(postFile.absolutePath)
                                    )
                                }
                                binding!!.pdDownload.progress = 100
                                binding!!.pdDownload.visibility = View.GONE
                                binding!!.btnOpen.visibility = View.VISIBLE
                                binding!!.ivClose.visibility = View.VISIBLE
                                binding!!.tvName.text = filePath
                                binding!!.btnOpen.setOnClickListener {
                                    binding!!.ivClose.performClick()
                                    // The viewer is chosen from the local file's extension: ".mp4"
                                    // opens ReelPlayer and anything else is shown as an image.
                                    if (instaPostList[0].postUrl.toLowerCase().endsWith(".mp4")) {
                                        val intent1 =
                                            Intent(this@DownloaderActivity, ReelPlayer::class.java)
                                        intent1.putExtra(
                                            "videoPath",
                                            instaPostList[0].postUrl
                                        )
                                        startActivity(intent1)
                                    } else {
                                        val intent = Intent(
                                            this@DownloaderActivity,
                                            ShowMediaActivity::class.java
                                        )
                                        intent.putExtra("type", "image")
                                        intent.putExtra(
                                            "uri",
                                            Uri.fromFile(File(instaPostList[0].postUrl)).toString()
                                        )
                                        intent.putExtra("isDownloaded", true)
                                        startActivity(intent)
                                    }
                                }
                                updateGalllery()
                            })

                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                    }

                    override fun onError(error: com.downloader.Error) {
                        // Retries the same download
                        try {
                            // This restarts with a fresh timestamped file name. The duplicate
                            // check above does not stop it, because the path is stored in the
                            // database only on completion. No retry limit is kept here.
                            downloadStoryFiles(path)
                        } catch (e: java.lang.Exception) {
                            try {
                                Toast.makeText(
                                    this@DownloaderActivity,
                                    "Failed to Download",
                                    Toast.LENGTH_SHORT
                                ).show()
                            } catch (e: Exception) {
                            }
                        }
                    }
                })
        } catch (e: java.lang.Exception) {
            try {
                Toast.makeText(this, "Error downloading file. Please try again", Toast.LENGTH_SHORT)
                    .show()
            } catch (e: Exception) {
            }
        }
    }

    internal fun downloadFromProfileorPagejson(
        doc: Document,
        postDetails: JSONObject,
        type: String
    ) {
        // type names the array under entry_data, and only its first page object is read. A missing
        // key anywhere on this path throws JSONException out of this method.
        val media =
            postDetails.getJSONObject("entry_data")
                .getJSONArray(type)
                .getJSONObject(0)
                .getJSONObject("graphql")
                .getJSONObject("shortcode_media")
        Log.d(TAG, "getPostDetails: media $media")

        post.postThumb = media.getString("display_url")
        post.postType = media.getString("__typename")
        Log.d(TAG, "getPostDetails: media url " + media.getString("__typename"))
        // GraphImage and GraphVideo carry one media item. Every other __typename is read as a
        // carousel whose children are in edge_sidecar_to_children.
        if (media.getString("__typename") == "GraphImage" || media.getString("__typename") == "GraphVideo") {
            if (media.getBoolean("is_video")) {
                post.mediaUrls.add(media.getString("video_url"))
            } else
                post.mediaUrls.add(
                    media.getJSONArray("display_resources")
                        .getJSONObject(media.getJSONArray("display_resources").length() - 1)
                        .getString("src")
                )
        } else {
            val edges = media.getJSONObject("edge_sidecar_to_children").getJSONArray("edges")
            var len = edges.length()
            for (i in 0 until len) {
                val nodeObj = edges.getJSONObject(i).getJSONObject("node")
                if (nodeObj.getBoolean("is_video")) {
                    post.mediaUrls.add(nodeObj.getString("video_url"))
                } else
                    post.mediaUrls.add(
                        nodeObj.getJSONArray("display_resources")
                            .getJSONObject(nodeObj.getJSONArray("display_resources").length() - 1)
                            .getString("src")
                    )
            }
        }


        // A post with no caption edge gets an empty desc instead of failing the whole download.
        try {
            val edges = media.getJSONObject("edge_media_to_caption").getJSONArray("edges")
            var node: JSONObject? = null
            node = edges.getJSONObject(0).getJSONObject("node")
            post.desc = node.getString("text")
        } catch (e: java.lang.Exception) {
            post.desc = ""
        }
        post.userName = media.getJSONObject("owner").getString("username")
        post.userProfilePic = media.getJSONObject("owner").getString("profile_pic_url")

        // IGTV posts have "igtv" prepended to desc on its own line and get postType "igtv",
        // replacing the __typename set earlier.
        if (media.has("product_type") && media.getString("product_type") == "igtv") {
            post.desc = media.getString("product_type") + "\n" + post.desc
            post.postType = "igtv"
        }

        try {
            // Each matching meta tag adds its content value as one hashtag; failures are ignored,
            // leaving hashTags as far as it got.
            val hashTagMetas = doc.select("meta[property=instapp:hashtags]");
            for (h in hashTagMetas) post.hashTags.add(h.attr("content"))
        } catch (e: java.lang.Exception) {
        }
        // filesToDownload is set on the UI thread right before downloadFiles(), so it counts every
        // media URL gathered above.
        runOnUiThread {
            filesToDownload = post.mediaUrls.size
            downloadFiles()
        }
    }

    private fun saveStoriesObject(items: Root) {
        // The stories response is stored as pretty-printed JSON under the "FOLLOWINGSTORIES" key,
        // overwriting any earlier value.
        val gson = GsonBuilder().setPrettyPrinting().create()
        val prettyJson = gson.toJson(gson.toJsonTree(items))
        sharedPrefUtil?.putString("FOLLOWINGSTORIES", prettyJson)
    }

    companion object {
        private val TAG: String = DownloaderActivity::class.java.simpleName
    }

}
