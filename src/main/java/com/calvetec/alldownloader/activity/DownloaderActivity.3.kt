package com.calvetec.alldownloader.activity

import android.content.Intent
import android.net.Uri
import android.util.Log
import android.util.Patterns
import android.view.View
import android.webkit.URLUtil
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.calvetec.alldownloader.R
import com.calvetec.alldownloader.adapter.PopularVideosAdapter
import com.calvetec.alldownloader.databinding.ActivityDownloaderBinding
import com.calvetec.alldownloader.model.PopularVideosResponseModel
import com.calvetec.alldownloader.model.Posts
import com.calvetec.alldownloader.util.DownloadProgressListener
import com.calvetec.alldownloader.util.EndlessScrolling
import com.calvetec.alldownloader.util.MyAdvancedWebView
import com.calvetec.alldownloader.util.SpUtil
import com.calvetec.alldownloader.util.Utils
import com.bumptech.glide.Glide
import com.facebook.shimmer.ShimmerDrawable
import java.net.MalformedURLException
import java.net.URL

class DownloaderActivity : AppCompatActivity(), DownloadProgressListener, MyAdvancedWebView.Listener,
    MyAdvancedWebView.ProgressUpdate {

    private var adPlacementIndex: Int? = null
    private var posts: ArrayList<Posts> = ArrayList()
    private var adapter: PopularVideosAdapter? = null
    private var binding: ActivityDownloaderBinding? = null
    private var endlessScrolling: EndlessScrolling? = null

    private fun hideDownloadProgress(view: View) {
        binding!!.cvDownloadProgress.visibility = View.GONE
    }

    private fun handleSuccess(response: PopularVideosResponseModel, firstCall: Boolean) {
        posts.addAll(response.posts)
        SpUtil.reels.addAll(response.posts)
        // Only the first ad placement is kept, and each page's response replaces it.
        adPlacementIndex = response.ad_placement[0]
        if (firstCall) {
            // The "start" item goes in at position 0 after the first page is added, so it precedes
            // all posts. SpUtil.reels never receives it.
            posts.add(0, Posts(postType = "start"))
            adapter = PopularVideosAdapter(posts)
            binding!!.apply {
                shimmerScrollView.visibility = View.GONE
                rvPosts.adapter = adapter
                setEndlessScrolling()
            }
        } else if (response.posts.isNotEmpty()) {
            adapter!!.notifyItemRangeInserted(adapter!!.itemCount, 10)
        }
    }

    private fun setEndlessScrolling() {
        try {
            // The null check makes sure the scroll listener is attached once, even though every
            // first-call success reaches here.
            if (endlessScrolling == null) {
                val layoutManager = binding!!.rvPosts.layoutManager
                endlessScrolling = object : EndlessScrolling(layoutManager) {
                    // Loads the next page of popular videos when the list nears its end
                    override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView?) {
                        getPopularVideos(false)
                    }
                }
                binding!!.rvPosts.addOnScrollListener(endlessScrolling!!)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun handleError(throwable: Throwable) {
        Log.e(TAG, "handleError")
        throwable.printStackTrace()
    }

    private fun identifyPlatformReturnIcon(urlString: String): Int {
        try {
            val url = URL(urlString)
            return if (url.host.contains("myjosh")) {
                R.drawable.josh_logo
            } else if (urlString.contains("facebook.com") || urlString.contains("fb")) {
                R.drawable.facebook_logo
            } else if (url.host.contains("twitter.com")) {
                if (getTweetId(urlString) != null) {
                    R.drawable.twitter_logo
                } else {
                    0
                }
            } else if (url.host.contains("tiktok")) {
                R.drawable.tiktok_logo
            } else if (url.host == "www.instagram.com") {
                R.drawable.instagram_logo
            } else if (url.host.contains("roposo")) {
                R.drawable.roposo_logo
            } else if (url.host.contains("mxtakatak")) {
                R.drawable.takatak_logo
            } else if (url.host.contains("sharechat")) {
                R.drawable.sharechat_logo
            } else if (url.host.contains("snackvideo")) {
                R.drawable.snackvideo_logo
            } else if (url.host.contains("sck.io")) {
                R.drawable.snackvideo_logo
            } else if (url.host.contains("chingari")) {
                R.drawable.chingari_logo
            } else if (urlString.contains("mitron")) {
                R.drawable.mitron_logo
            } else if (urlString.contains("likee")) {
                R.drawable.likee_logo
            } else if (url.host.contains("moj")) {
                R.drawable.moj_logo
            } else {
                0
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Zero means no platform icon. It is also returned when the URL cannot be parsed.
        return 0
    }

    fun checkUrl(urlString: String) {
        try {
            // An empty input clears the field and shows a prompt instead of attempting a download.
            if (urlString == "") {
                Toast.makeText(this, urlString, Toast.LENGTH_LONG).show()
                binding!!.etUrl.setText("")
                Toast.makeText(this, "Enter valid url", Toast.LENGTH_SHORT).show()
            } else {
                Utils.createFileFolder()
                val url = URL(urlString)
                if (url.host.contains("myjosh")) {
                    callGetJoshData().execute(urlString)
                } else if (urlString.contains("facebook.com") || urlString.contains("fb")) {
                    val callGetFacebookData = callGetFacebookData()
                    callGetFacebookData.execute(urlString)
                } else if (url.host.contains("twitter.com")) {
                    val tweetId = getTweetId(urlString)
                    // A Twitter URL without a parsable status id is silently ignored, with no
                    // toast.
                    if (tweetId != null) {
                        callGetTwitterData(tweetId.toString())
                    }
                } else if (url.host.contains("tiktok")) {
                    callTiktokDownload(urlString)
                } else if (url.host == "www.instagram.com") {
                    downloadInstaFileFromUrl(urlString)
                } else if (url.host.contains("roposo") || url.host.contains("vimeo")) {
                    val callGetRoposoData = callGetRoposoData()
                    callGetRoposoData.execute(urlString)
                } else if (url.host.contains("mxtakatak")) {
                    val callMxTakaTakData = callMxTakaTakData()
                    callMxTakaTakData.execute(urlString)
                } else if (url.host.contains("sharechat")) {
                    val callGetShareChatData = callGetShareChatData()
                    callGetShareChatData.execute(urlString)
                } else if (url.host.contains("snackvideo")) {
                    val callGetsnackvideoData = callGetsnackvideoData()
                    callGetsnackvideoData.execute(urlString)
                } else if (url.host.contains("sck.io")) {
                    getUrlData(urlString)
                } else if (url.host.contains("chingari")) {
                    val callGetChingariData = CallGetChingariData()
                    callGetChingariData.execute(urlString)
                } else if (urlString.contains("mitron")) {
                    val urlSplit = urlString.split("=".toRegex()).toTypedArray()
                    val url2 = "https://web.mitron.tv/video/" + urlSplit[urlSplit.size - 1]
                    val callGetMitronData = callGetMitronData()
                    callGetMitronData.execute(url2)
                } else if (urlString.contains("likee")) {
                    val callGetLikeeData = callGetLikeeData()
                    callGetLikeeData.execute(urlString)
                } else if (url.host.contains("moj")) {
                    val callGetMojData = callGetMojData()
                    callGetMojData.execute(urlString)
                } else {
                    binding!!.etUrl.setText("")
                    Toast.makeText(this, "Not able to download from this url!", Toast.LENGTH_SHORT).show()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun isValidUrl(urlString: String?): Boolean {
        // A null or unparseable string makes URL() throw and returns false. Otherwise both URLUtil
        // and Patterns.WEB_URL must accept it.
        return try {
            URL(urlString)
            URLUtil.isValidUrl(urlString) && Patterns.WEB_URL.matcher(urlString).matches()
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    override fun onStartDownload(filename: String) {
        try {
            binding!!.cvDownloadProgress.visibility = View.VISIBLE
            binding!!.pdDownload.progress = 0
            binding!!.btnOpen.visibility = View.GONE
            binding!!.pdDownload.visibility = View.VISIBLE
            binding!!.tvName.text = filename
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onStartDownload(filename: String?, thumbnail: String?, fromLinks: Boolean) {
        try {
            binding!!.cvDownloadProgress.visibility = View.VISIBLE
            binding!!.pdDownload.visibility = View.VISIBLE
            binding!!.pdDownload.progress = 0
            binding!!.tvName.text = filename
            binding!!.btnOpen.visibility = View.GONE
            var icon = 0
            try {
                // A null thumbnail throws here. The outer catch handles it, so both the icon and
                // the Glide step are skipped.
                icon = identifyPlatformReturnIcon(thumbnail!!)
            } catch (e: MalformedURLException) {
                Log.e(TAG, e.message!!)
                e.printStackTrace()
            }
            // Link downloads show a platform icon, or the grid image when there is none. Other
            // downloads load the thumbnail as an image.
            if (fromLinks) {
                if (icon != 0) {
                    binding!!.apply {
                        gridIcon.setImageResource(icon)
                        ivDownloadImage.setImageResource(icon)
                    }
                } else {
                    binding!!.gridIcon.setImageResource(R.drawable.download_activity_grid)
                }
            } else {
                Glide.with(this).load(thumbnail)
                    .placeholder(ShimmerDrawable())
                    .error(R.drawable.placeholder)
                    .into(binding!!.ivDownloadImage)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onUpdateDownload(progress: Int) {
        // runOnUiThread keeps the view updates on the main thread when progress is reported from
        // another thread.
        runOnUiThread {
            try {
                binding!!.pdDownload.progress = progress
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onCompleteDownload(uri: Uri) {
        runOnUiThread {
            try {
                binding!!.etUrl.setText("")
                binding!!.pdDownload.visibility = View.GONE
                binding!!.btnOpen.visibility = View.VISIBLE
                // The postId is the text between the last "PopularVideo_" (13 characters) and the
                // first ".mp4". For "/d/PopularVideo_42.mp4" it is substring(3 + 13, 18), which
                // gives "42". This runs when the button is clicked, outside the surrounding try.
                binding!!.btnOpen.setOnClickListener { view ->
                    startActivity(Intent(this@DownloaderActivity, ReelPlayer::class.java)
                        .putExtra("videoPath", uri.path!!)
                        .putExtra(
                            "postId",
                            uri.path!!.substring(
                                "PopularVideo_".length + uri.path!!.lastIndexOf(
                                    "PopularVideo_"
                                ),
                                uri.path!!.indexOf(".mp4", 0)
                            )
                        )
                    )
                    binding!!.cvDownloadProgress.visibility = View.GONE
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onErrorDownload() {
        try {
            binding!!.cvDownloadProgress.visibility = View.GONE
            Toast.makeText(this, "Download Error", Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getTweetId(tweetUrl: String): Long? {
        try {
            return tweetUrl.split("\\/".toRegex()).toTypedArray()[5].split("\\?".toRegex())
                .toTypedArray()[0].toLong()
        } catch (e: Exception) {
            Log.d("TAG", "getTweetId: " + e.localizedMessage)
        }
        return null
    }

    companion object {
        private val TAG: String = DownloaderActivity::class.java.simpleName
    }
}
