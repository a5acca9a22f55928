package com.calvetec.alldownloader.activity

import android.os.AsyncTask
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.calvetec.alldownloader.R
import com.calvetec.alldownloader.adapter.PopularVideosAdapter
import com.calvetec.alldownloader.apiclient.APIInterface
import com.calvetec.alldownloader.apiclient.CommonClassForAPI
import com.calvetec.alldownloader.databinding.ActivityDownloaderBinding
import com.calvetec.alldownloader.model.InstaPost
import com.calvetec.alldownloader.model.PopularVideosResponseModel
import com.calvetec.alldownloader.model.Post
import com.calvetec.alldownloader.model.Posts
import com.calvetec.alldownloader.model.ResponseModel
import com.calvetec.alldownloader.model.TiktokModel
import com.calvetec.alldownloader.model.TwitterResponse
import com.calvetec.alldownloader.room.PostsDb
import com.calvetec.alldownloader.util.DownloadProgressListener
import com.calvetec.alldownloader.util.EndlessScrolling
import com.calvetec.alldownloader.util.MyAdvancedWebView
import com.calvetec.alldownloader.util.SpUtil
import com.calvetec.alldownloader.util.Utils
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.observers.DisposableObserver
import java.util.regex.Pattern

class DownloaderActivity : AppCompatActivity(),
    DownloadProgressListener, MyAdvancedWebView.Listener, MyAdvancedWebView.ProgressUpdate {
    companion object {
        private const val TAG = "DownloaderActivity"
        fun getTAG(): String {
            return TAG
        }
    }

    private var binding: ActivityDownloaderBinding? = null
    private var currentUrl: String = ""

    var activity: DownloaderActivity? = null
    private val WEBKIT_REVISION: String = "537.36"
    private val CHROME_REVISION: String = "80.0.3987.163"
    private var VideoUrl: String? = null
    private var PhotoUrl: String? = null
    lateinit var userProfleName: String
    lateinit var profilePic: String

    lateinit var sharedPrefUtil: SpUtil

    var downloadAsyncTask: AsyncTask<*, *, *>? = null
    private var instaPostList: ArrayList<InstaPost> = ArrayList()
    lateinit var post: Post
    lateinit var postsDb: PostsDb
    private var jsV: String = ""
    var commonClassForAPI: CommonClassForAPI? = null

    // Matches the "window.data = {...};" JSON object embedded in a page
    var pattern: Pattern? = Pattern.compile("window\\.data \\s*=\\s*(\\{.+?\\});")

    var posts: ArrayList<Posts> = ArrayList()
    var adapter: PopularVideosAdapter? = null
    private var apiInterface: APIInterface? = null
    private var endlessScrolling: EndlessScrolling? = null
    var popularVideosResponseObservable: Observable<PopularVideosResponseModel>? = null

    var currentPage: Int = 0
    var adPlacementIndex: Int? = null

    private var adSize: HashMap<Int, Int> = HashMap()


    var filesToDownload: Int = 0

    /**
     * Every observer hides the progress dialog in onNext, onError and onComplete, so it is
     * dismissed on whichever path ends the stream.
     */
    private val twitterObserver = object : DisposableObserver<TwitterResponse>() {

        override fun onNext(twitterResponse: TwitterResponse?) {
            Utils.hideProgressDialog()
            try {
                if (twitterResponse != null) {
                    // An empty videos list throws here, and the catch below shows the no-media
                    // toast. The type of the first entry alone decides whether the post is treated
                    // as an image or a video.
                    VideoUrl = twitterResponse.videos[0].url
                    if (twitterResponse.videos[0].type == "image") {
                        // "image" is passed as the extension argument, unlike the "mp4" used for
                        // videos.
                        var filename = getFilenameFromURL(this@DownloaderActivity.VideoUrl, "image")
                        Utils.startDownload(
                            getCurrentUrl(),
                            this@DownloaderActivity.VideoUrl,
                            Utils.RootDirectoryTwitter,
                            activity,
                            filename
                        )
                    } else {
                        // For videos the last entry of the list replaces the first one read above.
                        this@DownloaderActivity.VideoUrl =
                            twitterResponse.videos[twitterResponse.videos.size - 1].url
                        var filename = getFilenameFromURL(this@DownloaderActivity.VideoUrl, "mp4")
                        Utils.startDownload(
                            getCurrentUrl(),
                            this@DownloaderActivity.VideoUrl,
                            Utils.RootDirectoryTwitter,
                            activity,
                            filename
                        )
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Utils.setToast(activity, resources.getString(R.string.no_media_on_tweet))
            }
        }

        override fun onError(e: Throwable) {
            Utils.hideProgressDialog()
            e.printStackTrace()
        }

        override fun onComplete() {
            Utils.hideProgressDialog()
        }

    }

    private val tiktokObserver = object : DisposableObserver<TiktokModel>() {
        override fun onNext(tiktokModel: TiktokModel?) {
            Utils.hideProgressDialog()
            try {
                if (tiktokModel != null) {
                    // responsecode is compared as the string "200". Any other value downloads
                    // nothing and leaves the URL field as typed.
                    if (tiktokModel.responsecode == "200") {
                        var videoData = tiktokModel.data
                        // The name comes from the clock alone, so two downloads started in the
                        // same millisecond would get the same file name.
                        var filename = "tiktok_" + System.currentTimeMillis() + ".mp4"
                        Utils.startDownload(
                            getCurrentUrl(),
                            videoData.mainvideo,
                            Utils.RootDirectoryTikTok,
                            activity,
                            filename
                        )
                        // The input is cleared only after a download was started.
                        binding!!.etUrl.setText("")
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }


        }

        override fun onError(e: Throwable) {
            Utils.hideProgressDialog()
            e.printStackTrace()
        }

        override fun onComplete() {
            Utils.hideProgressDialog()
        }

    }
    private val instaObserver = object : DisposableObserver<JsonObject>() {

        override fun onNext(versionList: JsonObject?) {
            Utils.hideProgressDialog()
            try {
                // A null argument is logged as "null" and then fails at response.graphql below,
                // ending in the catch with nothing downloaded.
                Log.e("onNext: ", versionList.toString())

                // The anonymous TypeToken subclass keeps the generic type so Gson can read it at
                // runtime.
                val listType = object : TypeToken<ResponseModel?>() {}.type

                val response =
                    Gson().fromJson<ResponseModel>(versionList.toString(), listType)
                // A non-null sidecar means a multi-item post, and each edge is downloaded
                // separately. Otherwise the single shortcode_media item is used.
                var edgeSidecarToChildren = response.graphql.shortcode_media.edge_sidecar_to_children
                if(edgeSidecarToChildren != null)
                {
                    var innerList = edgeSidecarToChildren.edges
                    // An exception on any item leaves this loop, so later items are skipped while
                    // downloads already started keep running.
                    for(i in innerList.indices)
                    {
                        var isVideo = innerList[i].node.isIs_video
                        if(isVideo)
                        {
                            VideoUrl = innerList[i].node.video_url
                            var filename = getVideoFilenameFromURL(VideoUrl)
                            Utils.startDownload(
                                getCurrentUrl(),
                                VideoUrl,
                                Utils.RootDirectoryInsta,
                                activity,
                                filename
                            )
                            binding!!.etUrl.setText("")
                            // Cleared after each item so the field never carries a URL from one
                            // item into the next.
                            VideoUrl = ""
                        }
                        else{
                            // The last display_resources entry is taken. An empty list throws and
                            // ends the loop.
                            PhotoUrl = innerList[i].node.display_resources[innerList[i].node.display_resources.size - 1].src
                            var filename = getImageFilenameFromURL(PhotoUrl)
                            Utils.startDownload(
                                getCurrentUrl(),
                                PhotoUrl,
                                Utils.RootDirectoryInsta,
                                activity,
                                filename
                            )
                            PhotoUrl = ""
                            binding!!.etUrl.setText("")
                        }
                    }
                }
                else {

                    // Single-item posts follow the same video or image rule as the sidecar items.
                    if (response.graphql.shortcode_media.isIs_video) {

                        VideoUrl = response.graphql.shortcode_media.video_url
                        var filename = getVideoFilenameFromURL(VideoUrl)
                        Utils.startDownload(
                            getCurrentUrl(),
                            this@DownloaderActivity.VideoUrl,
                            Utils.RootDirectoryInsta,
                            activity,
                            filename
                        )
                        this@DownloaderActivity.VideoUrl = ""
                        binding!!.etUrl.setText("")
                    } else {
                        PhotoUrl = response.graphql.shortcode_media.display_resources[response.graphql.shortcode_media.display_resources.size - 1].src
                        var filename = getImageFilenameFromURL(PhotoUrl)
                        Utils.startDownload(
                            getCurrentUrl(),
                            PhotoUrl,
                            Utils.RootDirectoryInsta,
                            activity,
                            filename
                        )
                        this@DownloaderActivity.PhotoUrl = ""
                        binding!!.etUrl.setText("")
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onError(e: Throwable) {
            Utils.hideProgressDialog()
            e.printStackTrace()
        }

        override fun onComplete() {
            Utils.hideProgressDialog()
        }

    }

    private val mxObserver = object : DisposableObserver<TiktokModel>() {
        override fun onNext(tiktokModel: TiktokModel?) {
            Utils.hideProgressDialog()
            try {
                if (tiktokModel != null) {
                    if (tiktokModel.responsecode == "200") {
                        var videoData = tiktokModel.data
                        // Unlike the other observers, this one and the moj observer pass a literal
                        // directory path instead of a Utils constant.
                        var filename = "MX_" + System.currentTimeMillis() + ".mp4"
                        Utils.startDownload(
                            getCurrentUrl(),
                            videoData.mainvideo,
                            "/StatusSaver/Mxtakatak/",
                            activity,
                            filename
                        )
                        binding!!.etUrl.setText("")
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }


        }

        override fun onError(e: Throwable) {
            Utils.hideProgressDialog()
            e.printStackTrace()
        }

        override fun onComplete() {
            Utils.hideProgressDialog()
        }

    }
    private val snackObserver = object : DisposableObserver<JsonObject>() {
        override fun onNext(jsonObject: JsonObject?) {
            Utils.hideProgressDialog()
            try {
                if (jsonObject != null) {
                    // The expected path is photo.main_mv_urls[0].url. A missing key, a wrong JSON
                    // type or an empty array throws into the catch, which shows the no-media
                    // toast.
                    val photo = jsonObject["photo"].asJsonObject
                    val mainMvUrlsArray = photo["main_mv_urls"].asJsonArray
                    val mainMvUrls = mainMvUrlsArray[0].asJsonObject["url"]
                    VideoUrl = mainMvUrls.asString
                    // This name also comes from the clock alone.
                    val fileName = "snackvideo_" + System.currentTimeMillis() + ".mp4"
                    Utils.startDownload(
                        getCurrentUrl(),
                        VideoUrl,
                        Utils.RootDirectorySnackVideo,
                        activity,
                        fileName
                    )
                    VideoUrl = ""
                    // The field and the input are cleared only when the download call returns
                    // without throwing.
                    binding!!.etUrl.setText("")
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Utils.setToast(activity, resources.getString(R.string.no_media_on_snackvideo))

            }


        }

        override fun onError(e: Throwable) {
            Utils.hideProgressDialog()
            e.printStackTrace()
        }

        override fun onComplete() {
            Utils.hideProgressDialog()
        }

    }

    private val mojObserver = object : DisposableObserver<TiktokModel>() {
        override fun onNext(tiktokModel: TiktokModel?) {
            Utils.hideProgressDialog()
            try {
                if (tiktokModel != null) {
                    // This uses the same "200" string check as the other observers that take a
                    // TiktokModel. Other codes leave the input unchanged.
                    if (tiktokModel.responsecode == "200") {
                        var videoData = tiktokModel.data
                        var filename = "moj_" + System.currentTimeMillis() + ".mp4"
                        Utils.startDownload(
                            getCurrentUrl(),
                            videoData.mainvideo,
                            "/StatusSaver/Moj/",
                            activity,
                            filename
                        )
                        binding!!.etUrl.setText("")
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }


        }

        override fun onError(e: Throwable) {
            Utils.hideProgressDialog()
            e.printStackTrace()
        }

        override fun onComplete() {
            Utils.hideProgressDialog()
        }

    }

}
