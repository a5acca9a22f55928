package com.calvetec.alldownloader.activity

import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.util.Log
import android.view.View
import android.webkit.JavascriptInterface
import androidx.appcompat.app.AppCompatActivity
import com.calvetec.alldownloader.R
import com.calvetec.alldownloader.databinding.ActivityDownloaderBinding
import com.calvetec.alldownloader.model.Post
import com.calvetec.alldownloader.room.PostsDb
import com.calvetec.alldownloader.util.DownloadProgressListener
import com.calvetec.alldownloader.util.MyAdvancedWebView
import com.calvetec.alldownloader.util.Utils
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URL
import org.json.JSONObject
import org.jsoup.Jsoup
import org.jsoup.nodes.Document

class DownloaderActivity : AppCompatActivity(), DownloadProgressListener,
    MyAdvancedWebView.Listener, MyAdvancedWebView.ProgressUpdate {

    companion object {
        val TAG = DownloaderActivity::class.java.simpleName

    }

    var activity: DownloaderActivity? = null

    lateinit var post: Post
    private var binding: ActivityDownloaderBinding? = null
    private var VideoUrl: String? = ""
    lateinit var profilePic: String

    /**
     * Fetches a page with Jsoup, reads its og:video URL and hands it to Utils.startDownload under
     * /StatusSaver/Moj/.
     */
    inner class callGetMojData : AsyncTask<String, Void, Document>() {
        private var mojDoc: Document? = null
        public fun getMojDoc(): Document? {
            return mojDoc
        }

        public fun setMojDoc(mojDoc: Document?) {
            this.mojDoc = mojDoc
        }

        override fun onPreExecute() {
            super.onPreExecute()
        }

        /**
         * This runs off the main thread. An IOException leaves mojDoc as it was, so a first failed
         * fetch returns null and onPostExecute does nothing.
         */
        override fun doInBackground(vararg urls: String): Document? {
            try {
                mojDoc = Jsoup.connect(urls[0]).get()
            } catch (e: IOException) {
                e.printStackTrace()
                Log.d(TAG, "doInBackground: Error")
            }

            return mojDoc
        }

        override fun onPostExecute(result: Document?) {
            // The progress dialog is hidden whether or not the page loaded.
            Utils.hideProgressDialog()
            if (result != null) {
                try {
                    try {
                        // The og:video:url lookup runs only if this select throws. A missing
                        // secure_url tag instead leaves VideoUrl null.
                        VideoUrl = result.select("meta[property=\"og:video:secure_url\"]").last()
                            ?.attr("content")
                    } catch (e: Exception) {
                        VideoUrl = result.select("meta[property=\"og:video:url\"]").last()
                            ?.attr("content")
                    }

                    // When VideoUrl is null, the !! throws and the outer catch skips the download.
                    Log.e("onPostExecute: ", VideoUrl!!)
                    if (VideoUrl != "") {
                        try {
                            // The millisecond timestamp gives each download its own file name.
                            val filename = "moj_" + System.currentTimeMillis() + ".mp4"
                            Utils.startDownload(
                                VideoUrl,
                                VideoUrl,
                                "/StatusSaver/Moj/",
                                activity,
                                filename
                            )
                            // VideoUrl and the input field are cleared so the next link starts
                            // fresh.
                            VideoUrl = ""
                            binding!!.etUrl!!.setText("")
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Fetches a page and reads the video URL from its window.data JSON, then streams it with
     * DownloadFileFromURL and shows progress.
     */
    inner class callGetLikeeData : AsyncTask<String, Void, Document>() {
        private var likeeDoc: Document? = null
        public fun getLikeeDoc(): Document? {
            return likeeDoc
        }

        public fun setLikeeDoc(likeeDoc: Document?) {
            this.likeeDoc = likeeDoc
        }

        override fun onPreExecute() {
            super.onPreExecute()
        }

        override fun doInBackground(vararg urls: String): Document? {
            try {
                likeeDoc = Jsoup.connect(urls[0]).get()
            } catch (e: IOException) {
                e.printStackTrace()
                Log.d(TAG, "doInBackground: Error")
            }

            return likeeDoc
        }

        override fun onPostExecute(result: Document?) {
            Utils.hideProgressDialog()
            if (result != null) {
                try {
                    val m = pattern.matcher(result.toString())
                    var output1 = ""
                    while (m.find()) {
                        // Only the last match survives the loop. Its "window.data = " prefix and
                        // every ";" are stripped so the rest can be parsed as JSON.
                        val output = m.group().replaceFirst("window.data = ".toRegex(), "")
                        output1 = output.replace(";", "")
                    }
                    // With no match output1 stays "", so JSONObject throws and the outer catch
                    // ends the callback with no download.
                    val jsonObject = JSONObject(output1)
                    // Every "_4" in the returned URL is removed before downloading.
                    VideoUrl = jsonObject.getString("video_url").replace("_4", "")
                    Log.e("onPostExecute: ", VideoUrl!!)
                    if (VideoUrl != "") {
                        try {
                            binding!!.cvDownloadProgress!!.visibility = View.VISIBLE
                            binding!!.pdDownload!!.progress = 0
                            binding!!.tvName!!.text = getFilenameFromURL(VideoUrl)
                            downloadAsyncTask = DownloadFileFromURL().execute(VideoUrl)
                            VideoUrl = ""
                            binding!!.etUrl!!.setText("")
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Streams f_url[0] into RootDirectoryLikeeShow, reporting whole-number percent. The result is
     * always null, whether it succeeds or fails.
     */
    inner class DownloadFileFromURL : AsyncTask<String, String, String>() {

        override fun onPreExecute() {
            super.onPreExecute()
        }

        override fun doInBackground(vararg f_url: String): String? {
            return try {
                val url = URL(f_url[0])
                val urlConnection = url.openConnection()
                urlConnection.connect()
                val lengthOfFile = urlConnection.getContentLength()
                val input = BufferedInputStream(url.openStream(), 8192)
                val output =
                    FileOutputStream(Utils.RootDirectoryLikeeShow.toString() + "/" + getFilenameFromURL(VideoUrl))
                val data = ByteArray(1024)
                var total: Long = 0
                var count: Int
                // read returns how many bytes it filled, at most 1024, or -1 at end of stream.
                // Only the first count bytes are written.
                while ((input.read(data).also {
                        count = it
                    }) != -1) {
                    total += count.toLong()
                    // Multiplying before dividing keeps the whole-number percent exact, and total
                    // is a Long so total * 100 cannot overflow Int. For example, 524288 of 2097152
                    // bytes gives 52428800 / 2097152 = 25.
                    val progress = (total * 100 / lengthOfFile).toInt().toString() + ""
                    publishProgress(progress)
                    output.write(data, 0, count)
                }
                output.flush()
                output.close()
                input.close()
                null
            } catch (e: Exception) {
                Log.e("Error: ", e.message!!)
                null
            }
        }

        protected override fun onProgressUpdate(vararg progress: String?) {
            try {
                // Percent values arrive as strings and are parsed back to Int for the progress
                // bar.
                binding!!.pdDownload.progress = progress[0]!!.toInt()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onPostExecute(file_url: String?) {
            try {
                binding!!.etUrl!!.setText("")
            } catch (e: Exception) {
                e.printStackTrace()
            }
            Utils.setToast(
                activity,
                resources.getString(R.string.download_complete)
            )
            try {
                // Scanning registers the saved file with the media store so other apps can list
                // it. Before KitKat, a media-mounted broadcast is sent instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    MediaScannerConnection.scanFile(
                        activity, arrayOf<String>(
                            File(
                                Utils.RootDirectoryLikeeShow.toString() + "/" + getFilenameFromURL(
                                    VideoUrl
                                )
                            ).absolutePath
                        ), null
                    ) { path, uri -> }
                } else {
                    activity!!.sendBroadcast(
                        Intent(
                            Intent.ACTION_MEDIA_MOUNTED,
                            Uri.fromFile(
                                File(
                                    Utils.RootDirectoryLikeeShow.toString() + "/" + getFilenameFromURL(
                                        VideoUrl
                                    )
                                )
                            )
                        )
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onCancelled() {
            super.onCancelled()
            Log.d(TAG, "onCancelled: AysncTask")
        }

    }

    inner class WebAppInterface {

        /**
         * Page JavaScript calls this on the WebView's bridge thread, not the UI thread, so the
         * download is handed to runOnUiThread.
         */
        @JavascriptInterface
        fun postDetails(
            mediaUrl: String,
            thumbnail: String,
            likesOrViews: String,
            commments: String,
            userName: String,
            postUrl: String,
            description: String,
            profilePic: String
        ) {
            Log.e(TAG, "mediaUrl: $mediaUrl")
            Log.e(TAG, "thumbnail: $thumbnail")
            Log.e(TAG, "likesOrViews: $likesOrViews")
            Log.e(TAG, "commments: $commments")
            Log.e(TAG, "userName: $userName")
            Log.e(TAG, "postUrl: $postUrl")
            Log.e(TAG, "description: $description")
            Log.e(TAG, "profilePic: $profilePic")
            postsDb = PostsDb.getInstance(this@DownloaderActivity)!!
            // JavaScript undefined values arrive as the text "undefined", so they count as
            // missing, in any letter case.
            if (mediaUrl.isNullOrBlank() || mediaUrl.equals("undefined", true) || thumbnail.isNullOrBlank() || thumbnail.equals("undefined", true)) {
                val posts = postsDb.postsDao().all as ArrayList<Post>
                val postUrls = ArrayList<String?>()
                for (item in posts) {
                    postUrls.add(item.postUrl)
                }
                // Only URLs not already stored open the login screen, with the post URL passed as
                // POST_URL. Stored ones are ignored.
                if (!postUrls.contains(postUrl)) {
                    val i = Intent(this@DownloaderActivity, InstaLoginActivity::class.java)
                    i.putExtra("POST_URL", postUrl)
                    startActivity(i)
                }
            } else {
                val posts = postsDb.postsDao().all as ArrayList<Post>
                val postUrls = ArrayList<String?>()
                for (item in posts) {
                    postUrls.add(item.postUrl)
                }
                // A URL already in the database is never queued twice.
                if (!postUrls.contains(postUrl)) {
                    post = Post()
                    post.postUrl = postUrl
                    post.postThumb = thumbnail
                    post.mediaUrls.add(mediaUrl)
                    post.userName = userName
                    post.desc = description
                    post.userProfilePic = profilePic
                    // The post type depends only on whether the media URL contains ".mp4".
                    if (mediaUrl.contains(".mp4")) {
                        post.postType = "GraphVideo"
                    } else {
                        post.postType = "GraphImage"
                    }
                    filesToDownload = post.mediaUrls.size
                    runOnUiThread {
                        filesToDownload = post.mediaUrls.size
                        downloadFiles()
                    }
                }
            }
        }

        fun getJson(json: String) {
            Log.e(TAG, "json: $json")
        }
    }

}
