package com.calvetec.alldownloader.activity

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.app.Dialog
import android.content.ContentValues
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.provider.Settings
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.CharacterStyle
import android.text.style.UnderlineSpan
import android.util.Log
import android.util.Patterns
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.URLUtil
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.bumptech.glide.Glide
import com.calvetec.alldownloader.R
import com.calvetec.alldownloader.adapter.PopularVideosAdapter
import com.calvetec.alldownloader.apiclient.APIClient
import com.calvetec.alldownloader.apiclient.APIInterface
import com.calvetec.alldownloader.apiclient.CommonClassForAPI
import com.calvetec.alldownloader.databinding.ActivityDownloaderBinding
import com.calvetec.alldownloader.fragment.PrivateInstaPostBottomSheet
import com.calvetec.alldownloader.model.InstaPost
import com.calvetec.alldownloader.model.PopularVideosResponseModel
import com.calvetec.alldownloader.model.Post
import com.calvetec.alldownloader.model.Posts
import com.calvetec.alldownloader.model.ResponseModel
import com.calvetec.alldownloader.model.TiktokModel
import com.calvetec.alldownloader.model.TwitterResponse
import com.calvetec.alldownloader.retrofit.RetrofitRequestHelper
import com.calvetec.alldownloader.retrofit.StoriesService
import com.calvetec.alldownloader.retrofit.userstories.Items
import com.calvetec.alldownloader.retrofit.userstories.Root
import com.calvetec.alldownloader.room.PostsDb
import com.calvetec.alldownloader.util.Constants
import com.calvetec.alldownloader.util.DownloadProgressListener
import com.calvetec.alldownloader.util.EndlessScrolling
import com.calvetec.alldownloader.util.MyAdvancedWebView
import com.calvetec.alldownloader.util.SpUtil
import com.calvetec.alldownloader.util.Utils
import com.calvetec.shareme.util.AllDownloaderUtils
import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import com.facebook.shimmer.ShimmerDrawable
import com.google.android.play.core.splitcompat.SplitCompat
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.yxcorp.gifshow.util.CPU
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.observers.DisposableObserver
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URI
import java.net.URL
import java.net.URLConnection
import java.nio.charset.Charset
import java.util.HashMap
import java.util.Locale
import java.util.regex.Pattern
import kotlin.jvm.internal.Ref
import org.jetbrains.anko.doAsync
import org.json.JSONArray
import org.json.JSONObject
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import retrofit2.Call
import retrofit2.Callback

/**
 * Implements DownloadProgressListener so the download helpers can drive the progress card, and
 * both MyAdvancedWebView interfaces so the hidden WebView used for Instagram can report finished
 * pages; most of those WebView callbacks have empty bodies.
 */
class DownloaderActivity : AppCompatActivity(), DownloadProgressListener, MyAdvancedWebView.Listener, MyAdvancedWebView.ProgressUpdate {

    // Define the TAG variable
    companion object {
        val TAG: String = DownloaderActivity::class.java.simpleName
    }

    /**
     * Set in onCreate and never cleared; every access below uses !!, so each of them assumes
     * onCreate has already run.
     */
    private var binding: ActivityDownloaderBinding? = null
    /**
     * The text of the URL field at the moment the download button was tapped; the Rx observers and
     * most page tasks pass it to Utils.startDownload as the source URL, so it must be set before
     * checkUrl starts any work.
     */
    private var currentUrl: String = ""

    /**
     * Self-reference assigned in onCreate and passed as the context to Utils, CommonClassForAPI
     * and the toasts; it stays null until then.
     */
    var activity: DownloaderActivity? = null
    /**
     * Version strings spliced into the mobile browser user agent that setupWebView builds.
     */
    private val WEBKIT_REVISION: String = "537.36"
    private val CHROME_REVISION: String = "80.0.3987.163"
    /**
     * Scratch slot for the media URL the current handler found; each handler sets it, starts a
     * download with it and then resets it to "", so its value is only meaningful inside one
     * handler run.
     */
    private var VideoUrl: String? = null
    private var PhotoUrl: String? = null
    /**
     * Filled from the first reel's owner in requestStoriesData and read when a story download
     * completes; reading either one before a stories response has arrived throws
     * UninitializedPropertyAccessException.
     */
    lateinit var userProfleName: String
    lateinit var profilePic: String

    /**
     * Assigned from the SpUtil singleton in onCreate and again in downloadInstaFileFromUrl; it
     * carries LOGGED_IN, COOKIES and UPDATE_LOCAL_JS between the WebView and the Instagram paths.
     */
    lateinit var sharedPrefUtil: SpUtil

    /**
     * Holds the DownloadFileFromURL task started by the Likee handler.
     */
    var downloadAsyncTask: AsyncTask<*, *, *>? = null
    /**
     * Files written by the Instagram paths, newest first; the Open button set by downloadFiles and
     * downloadStoryFiles always opens index 0.
     */
    private var instaPostList: ArrayList<InstaPost> = ArrayList()
    /**
     * The Instagram post being assembled and downloaded. getPostDetails,
     * WebAppInterface.postDetails and the page-JSON path replace or fill it, downloadStoryFiles
     * fills it on completion, and downloadFiles takes it as its default argument.
     */
    lateinit var post: Post
    lateinit var postsDb: PostsDb
    /**
     * Script that saveMediaJs injects into the WebView; it is filled from the local SaveMedia.txt
     * copy or from the remote fetch in getJs.
     */
    var jsV: String = ""
    /**
     * Created on the first getJs call and reused by later ones, then stopped in onDestroy.
     */
    private var jsRequestQueue: RequestQueue? = null
    /**
     * Collects the popular-videos subscriptions so onDestroy can dispose them in one call.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * Obtained in onCreate; each call* helper below skips its request when this is still null.
     */
    var commonClassForAPI: CommonClassForAPI? = null

    // Matches the "window.data = {...};" JSON object embedded in a page
    var pattern: Pattern = Pattern.compile("window\\.data \\s*=\\s*(\\{.+?\\});")

    /**
     * Backing list of PopularVideosAdapter. handleSuccess appends each page here and, on the first
     * call only, inserts a "start" card at index 0, so adapter positions run one ahead of the
     * first page's item indices.
     */
    var posts: ArrayList<Posts> = ArrayList()
    var adapter: PopularVideosAdapter? = null
    /**
     * Built in onCreate only when the popular-videos flag and both ids are set; getPopularVideos
     * dereferences it with !!, so load-more must never run when the grid is hidden.
     */
    var apiInterface: APIInterface? = null
    /**
     * Created at most once by setEndlessScrolling, so only one scroll listener is attached to
     * rvPosts.
     */
    private var endlessScrolling: EndlessScrolling? = null
    var popularVideosResponseObservable: Observable<PopularVideosResponseModel>? = null

    /**
     * Page index sent to the popular-videos API: 0 for the first call and one more for each
     * load-more, e.g. 0, 1, 2 after two scrolls to the end.
     */
    var currentPage: Int = 0
    /**
     * First entry of the last response's ad_placement list, or null when that list is empty.
     */
    var adPlacementIndex: Int? = null

    var adSize: HashMap<Int, Int> = HashMap()


    /**
     * Number of media URLs in post still to fetch, used as the default for downloadFiles, which
     * downloads index filesToDownload - 1 first; e.g. with 3 URLs it fetches index 2, then 1, then
     * 0. The recursion passes its own count, so this field keeps the starting value.
     */
    var filesToDownload: Int = 0

    /**
     * Read by the observers and inner AsyncTasks, which pass the submitted URL to
     * Utils.startDownload.
     */
    fun getCurrentUrl(): String {
        return currentUrl
    }

    /**
     * Receives the tweet media list requested by callGetTwitterData. When the first entry has type
     * "image" that entry is downloaded; otherwise the last entry of videos replaces it. An empty
     * list throws on videos[0], which the catch turns into the no-media toast.
     */
    private val twitterObserver = object : DisposableObserver<TwitterResponse>() {

        override fun onNext(twitterResponse: TwitterResponse) {
            // Each of onNext, onError and onComplete hides the dialog, so it is dismissed on
            // whichever event arrives first.
            Utils.hideProgressDialog()
            try {
                if (twitterResponse != null) {
                    // Entry 0 is read first so that its type can decide the branch below.
                    VideoUrl = twitterResponse.videos[0].url
                    if (twitterResponse.videos[0].type == "image") {
                        var filename = getFilenameFromURL(this@DownloaderActivity.VideoUrl, "image")
                        Utils.startDownload(
                            getCurrentUrl(),
                            this@DownloaderActivity.VideoUrl,
                            Utils.RootDirectoryTwitter,
                            activity,
                            filename
                        )
                    } else {
                        // For video tweets the last entry of the list is downloaded; e.g. with
                        // three entries, videos[2].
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

    /**
     * Handles the result of callTiktokDownload. Only responsecode "200" starts a download, named
     * tiktok_<millis>.mp4 in the TikTok folder, and clears the URL field; any other code is
     * dropped without a message.
     */
    private val tiktokObserver = object : DisposableObserver<TiktokModel>() {
        override fun onNext(tiktokModel: TiktokModel) {
            Utils.hideProgressDialog()
            try {
                if (tiktokModel != null) {
                    if (tiktokModel.responsecode == "200") {
                        var videoData = tiktokModel.data
                        var filename = "tiktok_" + System.currentTimeMillis() + ".mp4"
                        Utils.startDownload(
                            getCurrentUrl(),
                            videoData.mainvideo,
                            Utils.RootDirectoryTikTok,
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
    /**
     * Parses the ?__a=1 JSON requested by callInstaDownload into ResponseModel. A non-null
     * edge_sidecar_to_children means a carousel, and each child is downloaded in order; otherwise
     * the single shortcode_media is used. Videos are fetched by video_url, images by the last
     * display_resources entry, and any parse or index error is only logged.
     */
    private val instaObserver = object : DisposableObserver<JsonObject>() {

        override fun onNext(versionList: JsonObject) {
            Utils.hideProgressDialog()
            try {
                Log.e("onNext: ", versionList.toString())

                // Gson needs the target type as a TypeToken; the JsonObject is turned back into
                // text first so fromJson can read it.
                val listType = object : TypeToken<ResponseModel?>() {}.type

                val response =
                    Gson().fromJson<ResponseModel>(versionList.toString(), listType)
                // A null edge_sidecar_to_children marks a single post, which falls through to the
                // else branch.
                var edgeSidecarToChildren = response.graphql.shortcode_media.edge_sidecar_to_children
                if(edgeSidecarToChildren != null)
                {
                    var innerList = edgeSidecarToChildren.edges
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
                            VideoUrl = ""
                        }
                        else{
                            // The last entry of display_resources is taken; an empty array throws
                            // here and the catch below ends the loop, so later children are
                            // skipped.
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

    /**
     * Same shape as tiktokObserver, but it is fed by callTakaTaDownload and saves MX_<millis>.mp4
     * to /StatusSaver/Mxtakatak/.
     */
    private val mxObserver = object : DisposableObserver<TiktokModel>() {
        override fun onNext(tiktokModel: TiktokModel) {
            Utils.hideProgressDialog()
            try {
                if (tiktokModel != null) {
                    if (tiktokModel.responsecode == "200") {
                        var videoData = tiktokModel.data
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
    /**
     * Reads photo.main_mv_urls[0].url from the share API response requested by getUrlData and
     * downloads it as snackvideo_<millis>.mp4. A missing key or an empty array throws and shows
     * the no-media toast.
     */
    private val snackObserver = object : DisposableObserver<JsonObject>() {
        override fun onNext(jsonObject: JsonObject) {
            Utils.hideProgressDialog()
            try {
                if (jsonObject != null) {
                    val photo = jsonObject["photo"].asJsonObject
                    val mainMvUrlsArray = photo["main_mv_urls"].asJsonArray
                    val mainMvUrls = mainMvUrlsArray[0].asJsonObject["url"]
                    VideoUrl = mainMvUrls.asString
                    val fileName = "snackvideo_" + System.currentTimeMillis() + ".mp4"
                    Utils.startDownload(
                        getCurrentUrl(),
                        VideoUrl,
                        Utils.RootDirectorySnackVideo,
                        activity,
                        fileName
                    )
                    VideoUrl = ""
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

    /**
     * Same shape as tiktokObserver, but it is fed by callMojDownload and saves moj_<millis>.mp4 to
     * /StatusSaver/Moj/.
     */
    private val mojObserver = object : DisposableObserver<TiktokModel>() {
        override fun onNext(tiktokModel: TiktokModel) {
            Utils.hideProgressDialog()
            try {
                if (tiktokModel != null) {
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

    /**
     * SplitCompat.install runs after the base context is attached so that code and resources from
     * installed split modules are reachable from this activity.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        SplitCompat.install(this)
    }

    /**
     * Wires the screen in a fixed order: view binding, a permission request, the singletons and
     * the self-reference, the prefilled URL, folders and the download listener, then the click
     * handlers, the text watcher and last the optional popular-videos grid. binding, activity and
     * commonClassForAPI are all set before any click can arrive, which the download button handler
     * relies on.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDownloaderBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        // The request is asynchronous, so setup continues without waiting;
        // onRequestPermissionsResult creates the folders once both permissions are granted.
        if (!checkPermission())
            requestPermission()

        // Both singletons must already exist; spUtilInstance is dereferenced here before its
        // init(this) call further down.
        this.sharedPrefUtil = SpUtil.spUtilInstance!!
        this.postsDb = PostsDb.getInstance(this)!!
        this.activity = this

        // An explicit "url" extra wins over shared text. The text watcher is attached later, so
        // this prefill does not update the platform icon or the buttons.
        var url = intent.getStringExtra("url") ?: intent.getStringExtra(Intent.EXTRA_TEXT)
        binding!!.etUrl.setText(url)

        // The Utils instance is discarded; it is built before createFileFolder, the same pairing
        // used in onRequestPermissionsResult.
        Utils(this)
        Utils.createFileFolder()
        SpUtil.spUtilInstance!!.init(this)

        // From here on the overrides onStartDownload, onUpdateDownload, onCompleteDownload and
        // onErrorDownload are the callbacks stored in SpUtil.
        SpUtil.downloadProgressListener = this
        commonClassForAPI = CommonClassForAPI.getInstance(activity)

        findViewById<View>(R.id.ivBack).setOnClickListener { finish() }

        findViewById<View>(R.id.post_history).setOnClickListener{
            startActivity(Intent(this, DownloadHistoryActivity::class.java))
        }

        findViewById<View>(R.id.ivWhatsapp).setOnClickListener{
            startActivity(Intent(this, WhatsappActivity::class.java))
        }

        // Opens a platform dropdown under the URL row. Picking an entry only copies that entry's
        // ImageView drawable onto gridIcon; it does not change how checkUrl routes the URL.
        binding!!.gridIcon.setOnClickListener { view ->
            val dialog = Dialog(this@DownloaderActivity)
            dialog.setContentView(R.layout.dropdown_layout)
            dialog.setCanceledOnTouchOutside(true)
            dialog.window!!.setBackgroundDrawableResource(R.drawable.ic_dropdown_background)
            val et_layout1 = findViewById<LinearLayout>(R.id.et_layout)
            // Size and place the dropdown right at the URL field once it has been laid out
            binding!!.etLayout.post {
                // Width matches the URL row and height is 500dp converted with the display
                // density; e.g. at density 2.0 the dialog is 1000px tall.
                dialog.window!!.setLayout(et_layout1.getWidth(), TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    500f,
                    resources.displayMetrics
                ).toInt())
                val dialogWindow = dialog.window!!
                val layoutParams: WindowManager.LayoutParams = dialogWindow.getAttributes()
                layoutParams.gravity = Gravity.TOP
                val location = IntArray(2)
                et_layout1.getLocationOnScreen(location)
                // With gravity TOP, y is an offset from the top of the screen, so the dialog's top
                // lines up with the URL row's top on screen.
                layoutParams.y = location[1]
                dialogWindow.attributes = layoutParams
            }
            val myLayout = (dialog.findViewById<View>(R.id.parent_layout) as ViewGroup)
            // Each direct child of parent_layout is expected to be a ViewGroup holding an
            // ImageView; the click copies that ImageView's drawable and dismisses the dialog.
            for (i in 0 until myLayout.childCount) {
                val child = myLayout.getChildAt(i)
                child.setOnClickListener { view ->
                    val viewgroup = view as ViewGroup
                    for (j in 0 until viewgroup.childCount) {
                        if ((viewgroup.getChildAt(j) is ImageView)) {
                            binding!!.gridIcon.setImageDrawable((viewgroup.getChildAt(j) as ImageView).drawable)
                        }
                    }
                    dialog.dismiss()
                }
            }
            dialog.show()
        }

        // The button is disabled for one second after each tap, so taps within that second cannot
        // start a second fetch for the same URL.
        binding!!.ivDownload.setOnClickListener {
            hideKeyboard(this)
            binding!!.ivDownload.isEnabled = false
            // currentUrl is stored before checkUrl runs because the observers and tasks started
            // there read it when they begin their download.
            currentUrl = binding!!.etUrl.text.toString()
            checkUrl(binding!!.etUrl.text.toString())
            Handler(Looper.getMainLooper()).postDelayed({
                binding!!.ivDownload.isEnabled = true
            }, 1000)
        }

        binding!!.ivHowTo.setOnClickListener {
            startActivity(Intent(this, HowToDownloadActivity::class.java))
        }

        // After every edit the platform icon and the download and how-to buttons are updated, but
        // only while both storage permissions are granted; otherwise each edit requests them again
        // with code 102, which onRequestPermissionsResult passes over.
        binding!!.etUrl.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun afterTextChanged(editable: Editable) {
                // 0 is PackageManager.PERMISSION_GRANTED.
                if ((ActivityCompat.checkSelfPermission(this@DownloaderActivity, "android.permission.READ_EXTERNAL_STORAGE") == 0) && (ActivityCompat.checkSelfPermission(
                        this@DownloaderActivity,
                        "android.permission.WRITE_EXTERNAL_STORAGE"
                    ) == 0)
                ) {
                    // afterTextChanged already runs on the UI thread, so runOnUiThread executes
                    // this block at once rather than queueing it.
                    this@DownloaderActivity.runOnUiThread(Runnable {
                        if (editable.toString().length > 0) {
                            Log.d(TAG, "AfterTextChanged: $editable")
                            // identifyPlatformReturnIcon returns 0 for an unknown or unparsable
                            // URL, which falls back to the generic grid icon.
                            val imageId: Int = identifyPlatformReturnIcon(editable.toString())
                            if (imageId != 0) {
                                binding!!.gridIcon.setImageResource(imageId)
                            } else {
                                binding!!.gridIcon.setImageResource(R.drawable.download_activity_grid)
                            }
                            binding!!.ivDownload.visibility = View.VISIBLE
                            binding!!.ivHowTo.visibility = View.GONE
                        } else {
                            binding!!.gridIcon.setImageResource(R.drawable.download_activity_grid)
                            binding!!.ivDownload.visibility = View.GONE
                            binding!!.ivHowTo.visibility = View.VISIBLE
                        }
                    })
                } else {
                    ActivityCompat.requestPermissions(
                        this@DownloaderActivity,
                        arrayOf(
                            "android.permission.READ_EXTERNAL_STORAGE",
                            "android.permission.WRITE_EXTERNAL_STORAGE"
                        ),
                        102
                    )
                }
            }
        })

        // The grid is shown only when the feature flag is on and both ids are non-empty; otherwise
        // the help view takes the place of the shimmer placeholder.
        if(!AllDownloaderUtils.showPopularVideos || AllDownloaderUtils.appId == "" || AllDownloaderUtils.userId == ""){
            binding!!.helpView.visibility = View.VISIBLE
            binding!!.shimmerView.visibility = View.GONE
        }else{
            binding!!.shimmerView.visibility = View.VISIBLE
            binding!!.helpView.visibility = View.GONE

            try {
                apiInterface = APIClient.getClient(AllDownloaderUtils.appId, AllDownloaderUtils.userId).create(APIInterface::class.java)
                val gridLayoutManager =
                    binding!!.rvPosts.layoutManager as GridLayoutManager
                // Video cells take one span and every other view type takes two. adapter is set
                // only after the first response, and getSpanSize is consulted only once an adapter
                // is attached.
                gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        return if (adapter!!.getItemViewType(position) == adapter!!.VIDEO_TYPE) 1 else 2
                    }
                }
                try {
                    // The first page is requested inline rather than through
                    // getPopularVideos(true), which leaves currentPage at 0; the JWT comes from
                    // SpUtil.
                    popularVideosResponseObservable = apiInterface!!.getPopularVideos(
                        SpUtil.spUtilInstance!!
                            .getString("JWT_TOKEN"), 0
                    )
                    // The request runs on a new thread and results are delivered on the main
                    // thread, where handleSuccess changes views.
                    compositeDisposable.add(popularVideosResponseObservable!!.subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe({ response: PopularVideosResponseModel ->
                            handleSuccess(
                                response,
                                true
                            )
                        }) { throwable: Throwable -> handleError(throwable) })
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Removes the root's padding, sets its height to wrap content and hides the close
                // button; the Open buttons in downloadFiles and downloadStoryFiles trigger this
                // same handler before they launch a viewer.
                binding!!.ivClose.setOnClickListener { view ->
                    val params = binding!!.root.layoutParams
                    binding!!.root.setPadding(0, 0, 0, 0)
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    view.visibility = View.GONE
                }
            } catch (e: NullPointerException) {
                // Any NullPointerException while building the client or the grid shows the
                // no-internet message in place of the shimmer.
                e.printStackTrace()
                binding!!.noInternetMsg.visibility = View.VISIBLE
                binding!!.shimmerScrollView.visibility = View.GONE
            }
        }
    }

    fun hideKeyboard(activity: Activity) {
        val inputManager = activity.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // Find the currently focused view, so we can grab the correct window token from it.
        var view = activity.currentFocus
        // If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = View(activity)
        }
        inputManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    private fun hideDownloadProgress(view: View) {
        binding!!.cvDownloadProgress.visibility = View.GONE
    }

    /**
     * Appends a page of posts to the adapter list and to SpUtil.reels. The first call inserts the
     * "start" card, creates the adapter and installs endless scrolling; later calls notify only
     * the inserted range. E.g. with 21 entries (start card plus 20 posts) and a new page of 10,
     * posts.size becomes 31 and positions 21 to 30 are reported as inserted.
     */
    fun handleSuccess(response: PopularVideosResponseModel, firstCall: Boolean) {
        posts.addAll(response.posts)
        SpUtil.reels.addAll(response.posts)
        // getOrNull gives null for an empty ad_placement list instead of throwing.
        adPlacementIndex = response.ad_placement.getOrNull(0)
        if (firstCall) {
            posts.add(0, Posts(cardType = "start"))
            adapter = PopularVideosAdapter(posts)
            binding!!.apply {
                shimmerScrollView.visibility = View.GONE
                rvPosts.adapter = adapter
                setEndlessScrolling()
            }
        } else if (response.posts.isNotEmpty()) {
            // An empty later page notifies nothing, so the list simply stops growing.
            adapter!!.notifyItemRangeInserted(posts.size - response.posts.size, response.posts.size)
        }
    }

    /**
     * The null check makes this run once, so a repeated first-page response cannot stack a second
     * scroll listener on rvPosts.
     */
    private fun setEndlessScrolling() {
        try {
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

    // Requests the first page, or the page after the last one loaded, of the popular videos
    fun getPopularVideos(firstCall: Boolean) {
        // currentPage advances before the request is made, whether or not that request then
        // succeeds.
        currentPage = if (firstCall) 0 else currentPage + 1
        popularVideosResponseObservable = apiInterface!!.getPopularVideos(
            SpUtil.spUtilInstance!!.getString("JWT_TOKEN"), currentPage
        )
        // Each subscription goes into compositeDisposable so onDestroy disposes it together with
        // the others.
        compositeDisposable.add(popularVideosResponseObservable!!.subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response -> handleSuccess(response, firstCall) }) { throwable -> handleError(throwable) })
    }

    /**
     * Errors only reach the log; the list keeps whatever pages it already has.
     */
    fun handleError(throwable: Throwable) {
        Log.e(TAG, "handleError")
        throwable.printStackTrace()
    }

    /**
     * Picks a logo with the same rule order as checkUrl, so the icon matches the handler that will
     * run, except that "vimeo" hosts get no icon here. Most rules look at the host, but the
     * facebook/fb, mitron and likee rules look at the whole string, so a URL with "fb" anywhere in
     * it matches the Facebook rule first. A string that URL() cannot parse returns 0.
     */
    private fun identifyPlatformReturnIcon(urlString: String): Int {
        try {
            val url = URL(urlString)
            return if (url.host.contains("myjosh")) {
                R.drawable.josh_logo
            } else if (urlString.contains("facebook.com") || urlString.contains("fb")) {
                R.drawable.facebook_logo
            } else if (url.host.contains("twitter.com")) {
                // A twitter.com URL shows the logo only when getTweetId can read a numeric id from
                // it.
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
        return 0
    }

    /**
     * Routes the URL to one handler by the first matching rule. Each handler starts asynchronous
     * work and returns at once; results arrive later in the observers or in the AsyncTask
     * onPostExecute methods. A string that URL() rejects, such as one without a scheme, throws
     * MalformedURLException and is only logged.
     */
    fun checkUrl(urlString: String) {
        try {
            // An empty field is cleared and the user is asked for a valid URL.
            if (urlString == "") {
                Toast.makeText(this, urlString, Toast.LENGTH_LONG).show()
                binding!!.etUrl.setText("")
                Toast.makeText(this, "Enter valid url", Toast.LENGTH_SHORT).show()
            } else {
                // Folders are created on every submit as well as in onCreate.
                Utils.createFileFolder()
                val url = URL(urlString)
                if (url.host.contains("myjosh")) {
                    callGetJoshData().execute(urlString)
                } else if (urlString.contains("facebook.com") || urlString.contains("fb")) {
                    val callGetFacebookData = callGetFacebookData()
                    callGetFacebookData.execute(urlString)
                } else if (url.host.contains("twitter.com")) {
                    // A twitter.com URL whose id cannot be parsed does nothing and shows no
                    // message.
                    val tweetId = getTweetId(urlString)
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
                    // sck.io links skip the page fetch and go straight to the share API request in
                    // getUrlData.
                    getUrlData(urlString)
                } else if (url.host.contains("chingari")) {
                    val callGetChingariData = CallGetChingariData()
                    callGetChingariData.execute(urlString)
                } else if (urlString.contains("mitron")) {
                    // The video id is whatever follows the last "="; e.g. a link ending in
                    // "v=abc123" loads the web.mitron.tv video page for abc123. A link with no "="
                    // keeps the whole string as the id.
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

    /**
     * Requires three checks to agree: java.net.URL must parse the string, URLUtil.isValidUrl must
     * accept it, and Patterns.WEB_URL must match all of it. A null input fails the first check and
     * returns false.
     */
    fun isValidUrl(urlString: String?): Boolean {
        return try {
            URL(urlString)
            URLUtil.isValidUrl(urlString) && Patterns.WEB_URL.matcher(urlString).matches()
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Resets the progress card for a new download: bar visible at 0, Open hidden, file name shown.
     */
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

    /**
     * When fromLinks is true the thumbnail argument is read as the source page URL and only used
     * to pick a platform logo for both icons; otherwise it is loaded as an image, with a shimmer
     * while loading and the placeholder drawable on failure.
     */
    override fun onStartDownload(filename: String?, thumbnail: String?, fromLinks: Boolean) {
        try {
            binding!!.cvDownloadProgress.visibility = View.VISIBLE
            binding!!.pdDownload.visibility = View.VISIBLE
            binding!!.pdDownload.progress = 0
            binding!!.tvName.text = filename
            binding!!.btnOpen.visibility = View.GONE
            var icon = 0
            try {
                // A null thumbnail throws at !! and is caught by the outer handler, after the card
                // has already been made visible.
                icon = identifyPlatformReturnIcon(thumbnail!!)
            } catch (e: MalformedURLException) {
                Log.e(TAG, e.message!!)
                e.printStackTrace()
            }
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

    /**
     * Posted to the UI thread so download threads can call this directly.
     */
    override fun onUpdateDownload(progress: Int) {
        runOnUiThread {
            try {
                binding!!.pdDownload.progress = progress
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Clears the field and swaps the bar for the Open button bound to the file at uri. The card
     * stays visible until Open is tapped.
     */
    override fun onCompleteDownload(uri: Uri) {
        runOnUiThread {
            try {
                binding!!.etUrl.setText("")
                binding!!.pdDownload.visibility = View.GONE
                binding!!.btnOpen.visibility = View.VISIBLE
                binding!!.btnOpen.setOnClickListener { view ->
                    // Videos open in the player, other downloads (images) in the media viewer
                    if (uri.path!!.endsWith(".mp4")) {
                    // The post id is the text between the last "PopularVideo_" and the first
                    // ".mp4"; e.g. a path ending "PopularVideo_123.mp4" gives "123".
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
                    } else {
                        startActivity(Intent(this@DownloaderActivity, ShowMediaActivity::class.java)
                            .putExtra("type", "image").putExtra("uri", uri.toString()).putExtra("isDownloaded", true))
                    }
                    binding!!.cvDownloadProgress.visibility = View.GONE
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Hides the whole progress card and shows a toast. It changes views directly, so callers on
     * other threads wrap it in runOnUiThread, as downloadFiles and downloadStoryFiles do.
     */
    override fun onErrorDownload() {
        try {
            binding!!.cvDownloadProgress.visibility = View.GONE
            Toast.makeText(this, "Download Error", Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Takes the sixth "/"-separated segment and drops any query. E.g. "https:", "", the host,
     * "user", "status", "1234?s=20" puts "1234?s=20" at index 5, which becomes 1234. Fewer
     * segments or a non-numeric id return null.
     */
    private fun getTweetId(tweetUrl: String): Long? {
        try {
            return tweetUrl.split("\\/".toRegex()).toTypedArray()[5].split("\\?".toRegex())
                .toTypedArray()[0].toLong()
        } catch (e: Exception) {
            Log.d("TAG", "getTweetId: " + e.localizedMessage)
        }
        return null
    }

    /**
     * Sends the tweet id to the fixed downloader endpoint; the result arrives in twitterObserver.
     * Without a network only a toast is shown, and a null commonClassForAPI does nothing.
     */
    private fun callGetTwitterData(id : String){
        try {
            if (Utils(activity).isNetworkAvailable){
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

    /**
     * Sends the page URL through callTiktokVideo; the result arrives in tiktokObserver.
     */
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

    /**
     * Rebuilds the URI from scheme, authority, path and fragment, leaving out the query; e.g. a
     * path "/p/abc/" with "?igsh=1" keeps only "/p/abc/". On a parse error it shows a toast and
     * returns "", which callInstaDownload still extends with "?__a=1".
     */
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

    /**
     * Requests the post JSON at the cleaned URL plus "?__a=1", with a cookie header built from the
     * saved user id and session id; the result arrives in instaObserver.
     */
    private fun callInstaDownload(s: String) {
        val cleanUrl = getUrlWithoutParameters(s)  + "?__a=1"
        try {
            if (Utils(activity).isNetworkAvailable) {
                if (commonClassForAPI != null) {
                    commonClassForAPI!!.callResult(
                        instaObserver,
                        cleanUrl,
                        "ds_user_id=" + SpUtil.spUtilInstance!!.getString(SpUtil.USERID) + "; sessionid=" + SpUtil.spUtilInstance!!.getString(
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

    /**
     * Uses the same callTiktokVideo request as callTiktokDownload, but hands the result to
     * mxObserver.
     */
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

    /**
     * Builds a share API request for a short key, the last path segment of str. The query list
     * carries fixed device and app fields plus this device's ANDROID_ID; a second list copies it
     * and adds the short key, os and client key, and CPU.getClockData turns that joined list into
     * a token. Only the first list forms the query string, while shortKey, os, the token and the
     * client key are passed to callSnackVideoData as separate values.
     */
    fun getUrlData(str: String) {
        var uri: URI? = null
        try {
            uri = URI(str)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val path = uri!!.path
        var array = path.split("/".toRegex()).toTypedArray()
        // E.g. a path "/s/AbC12" gives shortKey "AbC12".
        val shortKey = array[array.size -1]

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

    /**
     * Uses callTiktokVideo as well, with mojObserver handling the result.
     */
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

    /**
     * Names a file after the URL path's last segment plus ".mp4", e.g. ".../v/clip" gives
     * "clip.mp4" and ".../a.mp4" gives "a.mp4.mp4". A null or unparsable URL falls back to
     * "<millis>.mp4".
     */
    fun getFilenameFromURL(url: String?): String {
        return try {
            File(URL(url).path).name + ".mp4"
        } catch (e: Exception) {
            e.printStackTrace()
            System.currentTimeMillis().toString() + ".mp4"
        }
    }

    /**
     * Both branches return the last path segment unchanged; type only chooses the fallback
     * extension, ".jpg" for "image" and ".mp4" for anything else. Only MalformedURLException is
     * caught here.
     */
    fun getFilenameFromURL(url: String?, type: String): String {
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
     * Last path segment of the URL, or "<millis>.png" when it cannot be parsed.
     */
    fun getImageFilenameFromURL(url: String?): String {
        return try {
            File(URL(url).path.toString()).name
        } catch (e: MalformedURLException) {
            e.printStackTrace()
            System.currentTimeMillis().toString() + ".png"
        }
    }

    /**
     * Last path segment of the URL, or "<millis>.mp4" when it cannot be parsed.
     */
    fun getVideoFilenameFromURL(url: String?): String {
        return try {
            File(URL(url).path.toString()).name
        } catch (e: MalformedURLException) {
            e.printStackTrace()
            System.currentTimeMillis().toString() + ".mp4"
        }
    }

    /**
     * Loads every saved post and compares the link with each stored postUrl cut at its first "/?".
     * Only links starting with the listed post, tv, reel, s or stories prefixes are handled: a
     * link that starts with a stored URL opens the already-downloaded dialog, and any other goes
     * to getPostDetails. Other Instagram paths, such as a profile, do nothing.
     */
    private fun downloadInstaFileFromUrl(instaLink: String) {
        try {
            val posts = postsDb!!.postsDao().all as ArrayList<Post>
            val postList = ArrayList<String>()
            for (post in posts) {
                try {
                    // E.g. a stored URL ending "/p/abc/?igsh=x" is compared as ending "/p/abc".
                    postList.add(post.postUrl.split("/?")[0])
                } catch (e: Exception) {
                    postList.add(post.postUrl)
                }
            }

            sharedPrefUtil = SpUtil.spUtilInstance!!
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
                // i indexes posts in step with postList, because both lists were filled in the
                // same order with one entry per post.
                for (url in postList) {
                    // This is a prefix test, so a stored ".../p/abc" also matches a new link
                    // ".../p/abcd".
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

    /**
     * "Open" shows only the post's first saved file, in ReelPlayer for .mp4 and ShowMediaActivity
     * otherwise; "Yes" downloads the post again through getPostDetails; "no" only closes the
     * dialog.
     */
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
            getPostDetails(instaLink, null)
        }
        dialogBuilder.setNegativeButton("no"
        ) { dialog1: DialogInterface, _ -> dialog1.dismiss() }
        val alertDialog = dialogBuilder.create()
        alertDialog.show()
    }

    /**
     * Two-phase entry point. Without JSON it resets post, starts PostDetailsAsyncFunction off the
     * main thread and returns at once. With JSON it reads graphql.shortcode_media into post and,
     * on success, posts onPostDetailsLoaded to the UI thread; any failure along the way ends in
     * onPostDetailsFailed.
     */
    private fun getPostDetails(postUrl: String, postJson: JSONObject?) {
        try {
            // A fresh Post is created on every call, including the call that carries JSON, so only
            // postUrl carries over from the first phase.
            post = Post()
            post.postUrl = postUrl
            if (postJson == null) {
                // The page is fetched and read off the main thread; it hands on to the stories,
                // the page JSON or the post-id request.
                doAsync(PostDetailsAsyncFunction(postUrl, Ref.ObjectRef(), this))
                return
            }
            // A response without "graphql" opens the private-post sheet for a user who is not
            // logged in. Parsing still goes on and ends in onPostDetailsFailed.
            if (!postJson.has("graphql")) {
                if (!sharedPrefUtil!!.getBoolean("LOGGED_IN")) {
                    showPrivateBottomSheet()
                }
            }
            var jsonObject = JSONObject()
            var isImage = false
            var assigned = false
            try {
                // assigned becomes true only when shortcode_media, display_url and __typename all
                // read without error.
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
                    // GraphImage and GraphVideo hold a single item; any other type is read as a
                    // carousel from edge_sidecar_to_children, one URL per child node.
                    if (isImage || jsonObject.getString("__typename") == "GraphVideo") {
                        if (jsonObject.getBoolean("is_video")) {
                            post!!.mediaUrls.add(jsonObject.getString("video_url"))
                        } else {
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

                    // An igtv post gets "igtv" and a line break prefixed to its description, and
                    // its postType is overwritten.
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
                    // The return skips the failure path below; any exception above falls through
                    // to it instead.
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

    // The post read from the page JSON is downloaded like one read from the items format
    private fun onPostDetailsLoaded(activity: DownloaderActivity) {
        // filesToDownload is set to the URL count just before downloadFiles reads it as its
        // default argument.
        activity.filesToDownload = activity.post.mediaUrls.size
        activity.downloadFiles()
    }

    private fun onPostDetailsFailed(activity: DownloaderActivity) {
        Utils.setToast(activity, "Can't download the post")
    }

    /**
     * Reads the "items" response format. Unlike the JSONObject overload it fills the existing
     * post, so post must already have been set, as getPostDetails(url, null) does. An empty array
     * shows a toast to a logged-in user and the private-post sheet otherwise. The first item
     * supplies owner, caption and type, and mediaUrls gets one URL for an image or video and one
     * per carousel child.
     */
    private fun getPostDetails(
        postUrl: String,
        postJson: JSONArray
    ) {
        try {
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
            // Only the first item of the array is read.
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
            // media_type 1, 2 and 8 map to GraphImage, GraphVideo and GraphSidecar; any other
            // value keeps the GraphImage default.
            post.postType = getPostTypeFromMediaType(media.getInt("media_type"))
            when (post.postType) {
                "GraphImage" -> {
                    val responses = media
                        .getJSONObject("image_versions2")
                        .getJSONArray("candidates")
                    // The thumbnail is the last candidate, while getMediaUrlBasedOnPostType
                    // downloads the first candidate.
                    post.postThumb = responses.getJSONObject(responses.length() - 1)
                        .getString("url")
                    val mediaUrl = getMediaUrlBasedOnPostType(media)
                    mediaUrl?.let { post.mediaUrls.add(it) }
                }

                "GraphSidecar" -> {
                    // A carousel's thumbnail comes from its first child.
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
                        // Children whose media_type is neither 1 nor 2 are skipped, because the
                        // helper returns null for them.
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
            // Tags are words split on single spaces that start with "#", kept with the "#"; a tag
            // joined to a line break or punctuation keeps that text too.
            val strings = post.desc.split(" ").toTypedArray()
            for (x in strings) {
                if (x.regionMatches(0, "#", 0, 1)) {
                    post.hashTags.add(x)
                }
            }
            if (media.has("product_type")) {
                if (media.getString("product_type") == "igtv") {
                    post.postType = "igtv"
                }
            }
            filesToDownload = post.mediaUrls.size

            downloadFiles()
        } catch (e: Exception) {
            // Any missing key or index error ends here with a toast whose text depends on the
            // saved login state.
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
     * Type 1 returns the first image candidate and type 2 the first video version; any other type,
     * such as 8 for a carousel, returns null.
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
     * null and unknown values keep the GraphImage default.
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

    /**
     * Only /p/ and /tv/ links are turned into a JSON request: the segment after the prefix is
     * taken as the code and both forms become a /p/<code>/?__a=1&__d=1 URL, e.g. ".../tv/ABC/?x"
     * gives code "ABC". Any other link, including reels and stories, is loaded in the WebView.
     */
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
            setupWebView(url)
        }
    }

    /**
     * Fetches the URL through Constants.hostUrl with Volley. A body containing "items" goes to the
     * array overload and any other body to the JSONObject overload; a Volley error loads the same
     * URL, query included, in the WebView. A new request queue is created for each call.
     */
    private fun getPrivatePostJson(url: String) {
        try {
            val jsonObjectRequest = object : StringRequest(
                Request.Method.GET,
                Constants.hostUrl(url),
                { response ->
                    val resObj = JSONObject(response)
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
                    setupWebView(url)
                }) {}
            val queue = Volley.newRequestQueue(this)
            queue.add(jsonObjectRequest)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Downloads post.mediaUrls from the last index down to 0, one file at a time: each completion
     * recurses with filesToDownload - 1, and the completion of the last file saves the post, fills
     * instaPostList and adds the files to MediaStore. The defaults read the fields, so callers set
     * post and filesToDownload first. Files get a millisecond timestamp name, .mp4 when the URL
     * contains ".mp4" and .jpg otherwise.
     */
    private fun downloadFiles(post: Post = this.post, filesToDownload: Int = this.filesToDownload) {
        try {
            var filePath: String = ""
            // E.g. with three URLs the first call downloads index 2 and the last call index 0, so
            // localPaths lists the files in reverse order of mediaUrls.
            val url = post.mediaUrls.get(filesToDownload - 1)
            if (url.contains(".mp4")){
                filePath = (System.currentTimeMillis().toString()) + ".mp4"
            } else {
                filePath = (System.currentTimeMillis().toString()) + ".jpg"
            }
            PRDownloader.download(
                Constants.hostUrl(post.mediaUrls.get(filesToDownload - 1)),
                Utils.RootDirectoryInstaShow.toString() + "/",
                filePath
            ).build()
                .setOnStartOrResumeListener {
                    try {
                        runOnUiThread {
                            binding!!.cvDownloadProgress.visibility = View.VISIBLE
                            // The preview always shows mediaUrls[0], whichever index is
                            // downloading.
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
                                // E.g. 512 of 2048 bytes gives 25; the check above skips the
                                // update when the total is not known.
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
                            // A count of 1 means this was the last file, so the post is saved once
                            // with all of its local paths.
                            if (filesToDownload - 1 != 0) downloadFiles(post, filesToDownload - 1) else {
                                postsDb.postsDao().insert(post)
                                Log.d("Download", "THUMB IS 2047 " + post.postThumb)
                                binding!!.etUrl.text?.clear()
                                for (i in post.localPaths) {
                                    val file = File("${Utils.RootDirectoryInstaShow}/" + i)
                                    if (file.exists()) {
                                        // Each file is pushed to index 0, so after the loop
                                        // instaPostList starts with the last entry of localPaths,
                                        // which is the file for mediaUrls[0].
                                        instaPostList.add(
                                            0,
                                            InstaPost(file.absolutePath)
                                        )
                                    }
                                }

                                binding!!.ivClose.visibility = View.VISIBLE
                                // Open first collapses the bar through ivClose, then opens
                                // instaPostList[0] in ReelPlayer for .mp4 or in ShowMediaActivity
                                // otherwise.
                                binding!!.btnOpen.setOnClickListener {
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
                                updateGalllery(post)
                            }
                        }
                    }

                    // The remaining files are not attempted, and nothing is written to the
                    // database for this post.
                    override fun onError(error: com.downloader.Error?) {
                        Log.e(TAG, "onError:" + error!!.connectionException)
                        Log.e(TAG, "onError:" + error.responseCode)
                        // A failed file ends this post's download and is reported.
                        runOnUiThread { onErrorDownload() }
                    }
                })
        } catch (e: Exception) {
            // With an empty mediaUrls list, filesToDownload is 0 and get(-1) throws, so control
            // lands here. The post is saved only when at least one file was written.
            Log.e("Error: ", "Exception during download 1: $e")
            try {
                // If files were already written, the post is saved with just those paths and
                // reported as downloaded.
                if (post.localPaths.isEmpty()) {
                    onErrorDownload()
                    return
                }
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
                updateGalllery(post)
            } catch (e2: Exception) {
                e2.printStackTrace()
                Log.e("Error: ", "Exception during download 2: $e2")
            }
        }
    }

    /**
     * E.g. "Beach #sun and #sea_2" yields "sun" and "sea_2", without the "#"; \w stops at
     * punctuation, so "#tag!" yields "tag". The items-format path in getPostDetails keeps the "#"
     * instead.
     */
    private fun getHashTags(desc: String): ArrayList<String> {
        // Each "#word" in desc is marked with a span, and the spans are then read back.
        val spannable: Spannable = SpannableString(desc)
        val tagMatcher = Pattern.compile("#\\w+").matcher(desc)
        while (tagMatcher.find()) {
            spannable.setSpan(UnderlineSpan(), tagMatcher.start(), tagMatcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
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

    /**
     * Queries the stories endpoint for userId with the saved cookie string. When the first reel
     * has items, its owner's name and picture go into the fields and storyId is looked up among
     * its items. An unsuccessful response, an empty reel list or a network failure ends without a
     * message.
     */
    internal fun requestStoriesData(userId: String, storyId: String) {
        val params: String = Constants.getStories(userId)
        val cookies: String = sharedPrefUtil?.getString("COOKIES").toString()
        val client = RetrofitRequestHelper().getClient()
        if (client != null) {
            val apiService = client.create(StoriesService::class.java)
            if (apiService != null) {
                val call: Call<Root>? = apiService.getUserStories(params, cookies)
                call?.enqueue(object : Callback<Root> {
                    override fun onResponse(
                        call: Call<Root>,
                        response: retrofit2.Response<Root>
                    ) {
                        if (response.isSuccessful) {
                            val user = response.body()
                            try {
                                var size = user?.data?.reels_media?.size
                                // size is null when any part of the chain is missing, so the !!
                                // throws and the catch below logs it.
                                if (size!! > 0) {
                                    val userStoriesData = user!!.data.reels_media[0].items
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

    /**
     * Downloads the first item whose id equals storyId: its first video resource, or its first
     * display resource when it has no video. Nothing is downloaded when no id matches.
     */
    private fun getUserStoryByStoryId(data: List<Items>, storyId: String) {
        for (item in data) {
            try {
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

    /**
     * Skips a story whose media URL is already stored as a saved post's postUrl, since completion
     * stores the media URL there. Otherwise it downloads to a timestamp name and, on completion,
     * fills the current post with the story URL, the owner fields from requestStoriesData and the
     * local path, saves it and adds it to MediaStore.
     */
    fun downloadStoryFiles(path: String) {
        val post = this.post
        var filePath = ""
        try {
            val allFilesOnDb = postsDb.postsDao().all as ArrayList<Post>
            val filesOnDbUriList = ArrayList<String>()
            for (savedPost in allFilesOnDb) filesOnDbUriList.add(savedPost.postUrl)
            // A story already saved returns here with no message.
            if (filesOnDbUriList.contains(path))
                return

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
                Constants.hostUrl(path),
                Utils.RootDirectoryInstaShow.toString() + "/",
                filePath
            )
                .build().setOnStartOrResumeListener {
                    try {
                        runOnUiThread {
                            binding!!.cvDownloadProgress.visibility = View.VISIBLE
                            Glide.with(this)
                                .load(post.mediaUrls[0])
                                .into(binding!!.ivDownloadImage)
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
                                    // E.g. 300 of 1200 bytes gives 25.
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
                                // postUrl, postThumb and the media URL are all set to the story's
                                // media URL, which is what the duplicate check above compares
                                // against.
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
                                // As in downloadFiles, each existing file is pushed to the front
                                // so the Open button shows the newest one.
                                for (localPath in post.localPaths) {
                                    val postFile = File(
                                        Utils.RootDirectoryInstaShow.toString() + "/" + localPath
                                    )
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
                                    if (instaPostList[0].postUrl.lowercase().endsWith(".mp4")) {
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
                                updateGalllery(post)
                            })

                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                    }

                    override fun onError(error: com.downloader.Error) {
                        // Reports the failed download
                        try {
                            runOnUiThread { onErrorDownload() }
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

    /**
     * Reads shortcode_media from the first entry_data[type] page in JSON scraped with Jsoup, and
     * fills post the same way as getPostDetails(JSONObject), except that hashtags come from
     * instapp:hashtags meta tags in doc. Keys outside the caption block are required, and a
     * missing one throws JSONException to the caller. The download is started on the UI thread.
     */
    internal fun downloadFromProfileorPagejson(
        doc: Document,
        postDetails: JSONObject,
        type: String
    ) {
        val media =
            postDetails.getJSONObject("entry_data")
                .getJSONArray(type)
                .getJSONObject(0)
                .getJSONObject("graphql")
                .getJSONObject("shortcode_media")
        Log.d(TAG, "getPostDetails: media $media")

        // post must already exist; this fills it rather than creating a new one.
        post.postThumb = media.getString("display_url")
        post.postType = media.getString("__typename")
        Log.d(TAG, "getPostDetails: media url " + media.getString("__typename"))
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

        if (media.has("product_type") && media.getString("product_type") == "igtv") {
            post.desc = media.getString("product_type") + "\n" + post.desc
            post.postType = "igtv"
        }

        try {
            // Each matching meta tag's content is added as one hashtag.
            val hashTagMetas = doc.select("meta[property=instapp:hashtags]");
            for (h in hashTagMetas) post.hashTags.add(h.attr("content"))
        } catch (e: java.lang.Exception) {
        }
        // filesToDownload is set on the UI thread right before downloadFiles reads it as its
        // default argument.
        runOnUiThread {
            filesToDownload = post.mediaUrls.size
            downloadFiles()
        }
    }

    /**
     * Stores the stories response as pretty-printed JSON under FOLLOWINGSTORIES.
     */
    private fun saveStoriesObject(items: Root) {
        val gson = GsonBuilder().setPrettyPrinting().create()
        val prettyJson = gson.toJson(gson.toJsonTree(items))
        sharedPrefUtil?.putString("FOLLOWINGSTORIES", prettyJson)
    }

    /**
     * Prepares the WebView used when the JSON request is not possible or fails: a mobile browser
     * user agent built from the device, cookies including third-party ones, the "Android"
     * JavaScript bridge, and a permitted-hostname list reset to instagram.com and facebook.com.
     * Each finished page calls onPageFinished, which injects the save script.
     */
    private fun setupWebView(url: String) {
        try {
            binding!!.webView.setListener(this, this)
            binding!!.webView.setProgressUpdateInterface(this)
            binding!!.webView.setCookiesEnabled(true)
            binding!!.webView.setThirdPartyCookiesEnabled(true)
            // The Android release and the name from getDeviceName are spliced in with the fixed
            // version strings, e.g. "(Linux; Android 12; Acme X1)".
            binding!!.webView.settings.userAgentString = "Mozilla/5.0 (Linux; Android ${Build.VERSION.RELEASE}; ${getDeviceName()}) AppleWebKit/${WEBKIT_REVISION} (KHTML, like Gecko) Chrome/${CHROME_REVISION} Mobile Safari/${WEBKIT_REVISION}"
            // Page scripts reach WebAppInterface through the "Android" object; only methods marked
            // @JavascriptInterface can be called from them.
            binding!!.webView.addJavascriptInterface(WebAppInterface(), "Android")
            binding!!.webView.clearPermittedHostnames()
            binding!!.webView.addPermittedHostname("instagram.com")
            binding!!.webView.addPermittedHostname("facebook.com")
            binding!!.webView.requestFocus(View.FOCUS_DOWN)
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            val webSettings = binding!!.webView.settings
            webSettings.javaScriptEnabled = true
            webSettings.useWideViewPort = true
            webSettings.loadWithOverviewMode = true
            webSettings.setSupportZoom(true)
            webSettings.displayZoomControls = false
            webSettings.builtInZoomControls = true
            webSettings.loadWithOverviewMode = true
            webSettings.domStorageEnabled = true
            webSettings.displayZoomControls = false
            // Re-inject the save-media script whenever the page scrolls
            binding!!.webView.setOnScrollChangedCallback { _, _, _, _, _ ->
                try {
                    saveMediaJs()
                } catch (e: java.lang.Exception) {
                }
            }
            binding!!.webView.loadUrl(url)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Evaluates jsV with evaluateJavascript on API 19 and later, and passes it to loadUrl below
     * that; any error is ignored.
     */
    private fun saveMediaJs() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                binding!!.webView.evaluateJavascript(jsV, null)
            } else {
                binding!!.webView.loadUrl(jsV)
            }
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * E.g. manufacturer "acme" with model "X1" gives "Acme X1", and a model "acme X1" is returned
     * alone as "Acme X1"; startsWith is case-sensitive.
     */
    private fun getDeviceName(): String {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        return if (model.startsWith(manufacturer)) {
            capitalize(model)
        } else capitalize(manufacturer) + " " + model
    }

    /**
     * Upper-cases the first letter at the start and after each whitespace and copies every other
     * character; e.g. "sam sung 9" becomes "Sam Sung 9". A digit does not use up the pending
     * capital, so "9ab" becomes "9Ab".
     */
    private fun capitalize(str: String): String {
        if (TextUtils.isEmpty(str)) {
            return str
        }
        val arr = str.toCharArray()
        var capitalizeNext = true
        val phrase = StringBuilder()
        for (c in arr) {
            if (capitalizeNext && Character.isLetter(c)) {
                phrase.append(Character.toUpperCase(c))
                capitalizeNext = false
                continue
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true
            }
            phrase.append(c)
        }
        return phrase.toString()
    }


    /**
     * Injects the current script at once, then refreshes it: fetched remotely when UPDATE_LOCAL_JS
     * is set, otherwise read from SaveMedia.txt, which itself falls back to fetching. One second
     * later it injects again and clicks the script's button through autoDownload. The cookies for
     * the finished URL decide login state.
     */
    override fun onPageFinished(url: String?) {
        saveMediaJs()
        if (sharedPrefUtil.getBoolean("UPDATE_LOCAL_JS")) {
            getJs()
        } else {
            readJsFromLocal()
        }
        val activity = this@DownloaderActivity
        // After one second jsV holds whatever the file read or the fetch has set by then; a fetch
        // that takes longer is not waited for.
        Handler(Looper.getMainLooper()).postDelayed({
            activity.saveMediaJs()
            activity.autoDownload()
        }, 1000)

        // A "sessionid" cookie stores the cookies under COOKIES and sets LOGGED_IN; without it
        // both are cleared, which the Instagram paths read when choosing between the private-post
        // sheet and a toast.
        val cookieManager = CookieManager.getInstance()
        var cookies: String = cookieManager.getCookie(url) ?: "" //this returns all the cookies
        if (cookies.contains("sessionid")) {
            sharedPrefUtil.putString("COOKIES", cookies)
            sharedPrefUtil.putBoolean("LOGGED_IN", true)
        } else {
            sharedPrefUtil.putString("COOKIES", "")
            Log.d("Login", "Line 2140 - DownloadFragment - LOGGING OUT")
            sharedPrefUtil.putBoolean("LOGGED_IN", false)
        }
    }

    /**
     * Clicks the first element carrying both classes "Custom" and "Button"; getElementsByClassName
     * treats the space-separated string as two class names.
     */
    private fun autoDownload() {
        try {
            binding!!.webView.evaluateJavascript("document.getElementsByClassName(\"Custom Button\")[0].click();", null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reads SaveMedia.txt line by line into jsV, adding a line break after each line, then injects
     * it twice, once through saveMediaJs and once directly. A missing file makes openFileInput
     * throw, and the catch fetches the script instead.
     */
    private fun readJsFromLocal() {
        Log.e(TAG, "readJsFromLocal: ")
        try {
            val inputStream = openFileInput("SaveMedia.txt")
            if (inputStream != null) {
                val inputStreamReader = InputStreamReader(inputStream)
                val bufferedReader = BufferedReader(inputStreamReader)
                val stringBuilder = StringBuilder()
                var receiveString: String? = ""
                while (bufferedReader.readLine().also { receiveString = it } != null) {
                    stringBuilder.append(receiveString + "\n")
                }
                inputStream.close()
                jsV = stringBuilder.toString()
                saveMediaJs()
                binding!!.webView.evaluateJavascript(jsV, null)
            }
        } catch (e: Exception) {
            getJs()
        }
    }

    /**
     * Caches the fetched script in private storage and clears UPDATE_LOCAL_JS so later pages read
     * the file; a failed write sets the flag so the next page fetches again.
     */
    private fun writeToLocal(js: String) {
        Log.e(TAG, "writeToLocal: ")
        try {
            val outputStreamWriter =
                OutputStreamWriter(openFileOutput("SaveMedia.txt", MODE_PRIVATE))
            outputStreamWriter.write(js)
            outputStreamWriter.close()
            sharedPrefUtil!!.putBoolean("UPDATE_LOCAL_JS", false)
        } catch (e: Exception) {
            sharedPrefUtil!!.putBoolean("UPDATE_LOCAL_JS", true)
        }
    }

    /**
     * Downloads the script text, stores it in jsV, caches it through writeToLocal and injects it.
     * Errors are ignored, leaving jsV and the flag unchanged.
     */
    private fun getJs() {
        val activity = this@DownloaderActivity
        val stringRequest = StringRequest(
            Request.Method.GET,
            "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/insta_save_js.txt?alt=media&token=YOUR_TOKEN",
            Response.Listener { response ->
                try {
                    // Volley delivers the response on the main thread, so the WebView can be used
                    // directly here.
                    activity.jsV = response
                    activity.writeToLocal(response)
                    activity.binding!!.webView.evaluateJavascript(activity.jsV, null)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            },
            Response.ErrorListener { })
        // The queue is created on first use and kept, so repeated page loads share it.
        val requestQueue = jsRequestQueue ?: Volley.newRequestQueue(this@DownloaderActivity).also { jsRequestQueue = it }
        requestQueue.add(stringRequest)
    }

    /**
     * Stops pending script fetches and disposes the popular-videos subscriptions before the
     * activity is torn down.
     */
    override fun onDestroy() {
        jsRequestQueue?.stop()
        compositeDisposable.dispose()
        super.onDestroy()
    }


    /**
     * This and the following MyAdvancedWebView callbacks are required by the interfaces but have
     * empty bodies.
     */
    override fun onPageStarted(url: String?, favicon: Bitmap?) {
    }

    override fun onPageError(errorCode: Int, description: String?, failingUrl: String?) {
    }

    override fun onDownloadRequested(
        url: String?,
        suggestedFilename: String?,
        mimeType: String?,
        contentLength: Long,
        contentDisposition: String?,
        userAgent: String?
    ) {
    }

    override fun onExternalPageRequest(url: String?) {
    }

    override fun onLoadResource(view: WebView?, url: String?) {
    }

    override fun updateProgress(webView: WebView?, progress: Int) {
    }

    /**
     * Fetches the page with Jsoup in the background and, on the UI thread, reads
     * props.pageProps.detail.data.download_url from the __NEXT_DATA__ script, saving it as
     * josh_<millis>.mp4. A failed fetch shows a toast and returns an empty Document.
     */
    inner class callGetJoshData : AsyncTask<String, Void, Document>() {
        var JoshDoc: Document? = null
        override fun onPreExecute() {
            super.onPreExecute()
        }

        override fun doInBackground(vararg params: String): Document {
            try {
                // Connect to url and all the html from the url.
                JoshDoc = Jsoup.connect(Constants.hostUrl(params[0])).get()
            } catch (e: IOException) {
                e.printStackTrace()
                runOnUiThread {
                    Toast.makeText(this@DownloaderActivity, "Download Error", Toast.LENGTH_SHORT).show()
                }
            }
            // Returning an empty Document keeps the result non-null, so onPostExecute runs and
            // finds no script.
            return JoshDoc ?: Document("")
        }

        override fun onPostExecute(result: Document) {
            try {
                val script_tag = result.select("script[id=\"__NEXT_DATA__\"]").last()
                var json = script_tag?.html()
                // A missing script gives a null json, which passes this check and then throws in
                // JSONObject, ending in the catch.
                if (json != "") {
                    val jsonObject = JSONObject(json)
                    VideoUrl =
                        jsonObject.getJSONObject("props").getJSONObject("pageProps").getJSONObject("detail")
                            .getJSONObject("data").getString("download_url").toString()
                    val name =
                        "josh_" + System.currentTimeMillis()
                            .toString() + ".mp4"
                    Utils.startDownload(
                        currentUrl,
                        VideoUrl,
                        "/StatusSaver/Josh/",
                        activity,
                        name
                    )
                    VideoUrl = ""
                    binding!!.etUrl.setText("")
                }
            } catch (ignored: Exception) {
                ignored.printStackTrace()
            }
        }
    }

    /**
     * Inserts one MediaStore row per local path, into Images when the name contains ".jpg" and
     * into Video otherwise, with columns from getImageContentForAndroidQ; the _data column points
     * at the file in Utils.RootDirectoryInstaShow.
     */
    fun updateGalllery(post: Post = this.post) {
        try {
            for (localpath in post.localPaths) {
                val file = File(Utils.RootDirectoryInstaShow.toString() + "/" + localpath)
                val values = getImageContentForAndroidQ(file, localpath, this@DownloaderActivity)
                if (localpath.contains(".jpg")) {
                    contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                } else {
                    contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds MediaStore columns for one file: app name as title, the given name, current time, a
     * jpg or mp4 MIME type, size and absolute path. The parent argument is the file itself, so
     * bucket_id is the hash code of its lowercased full path and bucket_display_name its
     * lowercased name.
     */
    fun getImageContentForAndroidQ(
        parent: File,
        fileName: String,
        activity: Activity
    ): ContentValues {
        val values: ContentValues
        if (fileName.contains(".jpg")) {
            Log.e(TAG, "onPostExecute: IMG")

            values = ContentValues()
            values.put(
                "title",
                AllDownloaderUtils.appName
            )
            values.put("_display_name", fileName)
            values.put("description", "")
            values.put("date_added", System.currentTimeMillis())
            values.put("mime_type", "image/jpg")
            values.put("orientation", 0)
            val folder = parent.toString().lowercase(Locale.getDefault()).hashCode()
            val folder_name = parent.name.lowercase(Locale.getDefault())
            values.put("bucket_id", folder)
            values.put("bucket_display_name", folder_name)
            values.put("_size", parent.length())
            values.put("_data", parent.absolutePath)
        } else {
            values = ContentValues()
            values.put(
                "title",
                AllDownloaderUtils.appName
            )
            values.put("_display_name", fileName)
            values.put("description", "")
            values.put("date_added", System.currentTimeMillis())
            values.put("mime_type", "video/mp4")
            val folder = parent.toString().lowercase(Locale.getDefault()).hashCode()
            val folder_name = parent.name.lowercase(Locale.getDefault())
            values.put("bucket_id", folder)
            values.put("bucket_display_name", folder_name)
            values.put("_size", parent.length())
            values.put("_data", parent.absolutePath)
        }
        return values
    }

    /**
     * True only when write and read external storage are both granted.
     */
    fun checkPermission(): Boolean {
        val FirstPermissionResult =
            ContextCompat.checkSelfPermission(applicationContext, WRITE_EXTERNAL_STORAGE)
        val SecondPermissionResult =
            ContextCompat.checkSelfPermission(applicationContext, READ_EXTERNAL_STORAGE)
        return FirstPermissionResult == PackageManager.PERMISSION_GRANTED &&
                SecondPermissionResult == PackageManager.PERMISSION_GRANTED
    }

    fun requestPermission() {
        ActivityCompat.requestPermissions(
            this, arrayOf(
                WRITE_EXTERNAL_STORAGE,
                READ_EXTERNAL_STORAGE
            ), 200
        )
    }

    /**
     * Handles only code 200 from requestPermission. When both permissions are now granted the
     * folders are created; otherwise, when the system would show a rationale for write access, an
     * OK/Cancel dialog asks again with the same code.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Log.d("TAG", "onRequestPermissionsResult: " + requestCode)
        when (requestCode) {
            200 -> if (grantResults.size > 0) {
                val WriteStoragePermission = grantResults[0] == PackageManager.PERMISSION_GRANTED
                val ReadStoragePermission = grantResults[1] == PackageManager.PERMISSION_GRANTED
                val phoneCallPermission = grantResults[1] == PackageManager.PERMISSION_GRANTED
                val Location = grantResults[1] == PackageManager.PERMISSION_GRANTED
                if (checkPermission()) {
                    Utils(this)
                    Utils.createFileFolder()
                } else {
                    // After "don't ask again", shouldShowRequestPermissionRationale returns false,
                    // so no dialog appears.
                    if (Build.VERSION.SDK_INT >= 23) {
                        if (shouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE)) {
                            showMessageOKCancel(
                                "Please allow access to Phone calls, Device location and Storage to use this app.",
                                DialogInterface.OnClickListener { dialog, which ->
                                    requestPermissions(
                                        arrayOf<String?>(
                                            WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE
                                        ), 200
                                    )
                                }
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Cancel has no listener and only closes the dialog.
     */
    fun showMessageOKCancel(message: String, okListener: DialogInterface.OnClickListener) {
        androidx.appcompat.app.AlertDialog.Builder(this@DownloaderActivity)
            .setMessage(message)
            .setPositiveButton("OK", okListener)
            .setNegativeButton("Cancel", null)
            .create()
            .show()
    }

    /**
     * Loads the page with a desktop browser user agent, no-cache headers and a 20-second timeout,
     * then on the UI thread takes the content of the last og:video meta tag. A failed fetch shows
     * a toast and reports the type, the submitted URL and the exception to Crashlytics.
     */
    inner class callGetFacebookData :
        AsyncTask<String?, Void, Document?>() {
        var facebookDoc: Document? = null
        override fun onPreExecute() {
            super.onPreExecute()
        }

        override fun doInBackground(vararg urls: String?): Document? {
            try {
                val map: MutableMap<String, String> = HashMap()
                map.put("Cache-Control", "no-cache")
                map.put("Pragma", "no-cache")
                facebookDoc = Jsoup.connect(Constants.hostUrl(urls.get(0)))
                    .userAgent("Mozilla/5.0 (Macintosh; Intel Mac OS X 10_8_2) AppleWebKit/537.33 (KHTML, like Gecko) Chrome/27.0.1438.7 Safari/537.33")
                    .headers(map)
                    .timeout(20000).get()
                Jsoup.connect(Constants.hostUrl(urls.get(0)))
            } catch (e: IOException) {
                e.printStackTrace()
                runOnUiThread(Runnable {
                    Toast.makeText(
                        this@DownloaderActivity,
                        "Download Error",
                        Toast.LENGTH_SHORT
                    ).show()
                    FirebaseCrashlytics.getInstance().setCustomKey("type", "facebook")
                    FirebaseCrashlytics.getInstance().log(getCurrentUrl())
                    FirebaseCrashlytics.getInstance().recordException(e)
                    Log.d(TAG, "doInBackground: Error")
                })
            }
            return facebookDoc
        }

        override fun onPostExecute(doc: Document?) {
            try {
                if (doc != null) {
                    VideoUrl = doc?.select("meta[property=\"og:video\"]")?.last()?.attr("content")

                    if (VideoUrl != "") {
                        try {
                            // The file name comes from the video URL's last path segment plus
                            // .mp4.
                            val fileName: String = getFilenameFromURL(VideoUrl)
                            Utils.startDownload(
                                getCurrentUrl(),
                                VideoUrl,
                                Utils.RootDirectoryFacebook,
                                activity,
                                fileName
                            )
                            VideoUrl = ""
                            binding!!.etUrl.setText("")
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } else {
                    Toast.makeText(this@DownloaderActivity, "Download Error", Toast.LENGTH_SHORT)
                        .show()
                }
            } catch (e: NullPointerException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Builds a direct video URL from two parts of the page: the video id, the last "/" segment of
     * og:url, and the thumbnail id, the last "_" part of the first thumbnailUrl in the last
     * ld+json script with its image extension removed. E.g. og:url ending "/v/123" and a thumbnail
     * ending "_h_456.webp" give video id 123 and thumbnail id 456.
     */
    inner class callMxTakaTakData :
        AsyncTask<String?, Void, Document?>() {
        var mxDoc: Document? = null
        override fun onPreExecute() {
            super.onPreExecute()
        }

        override fun doInBackground(vararg urls: String?): Document? {
            try {
                mxDoc = Jsoup.connect(Constants.hostUrl(urls.get(0))).get()
            } catch (e: IOException) {
                e.printStackTrace()
                Log.d(TAG, "doInBackground: Error")
            }
            return mxDoc
        }

        override fun onPostExecute(doc: Document?) {
            if (doc != null) {
                try {
                    VideoUrl = doc.select("meta[property=\"og:url\"]").last()?.attr("content")
                    // The thumbnail file name ends with the id used in the download URL
                    val urlSplit: List<String> = (JSONArray(
                        doc.select("script[type=\"application/ld+json\"]")
                            .last()?.childNode(0)?.attr("#data")
                    ).getJSONObject(0).getJSONArray("thumbnailUrl").get(0) as CharSequence).split("_")
                    val urlCode: String = urlSplit[urlSplit.size - 1]

                    // Each known image extension is removed, e.g. "456.webp" becomes "456".
                    val thumbnailId: String = urlCode.replace(".webp", "").replace(".jpg", "")
                        .replace(".jpeg", "").replace(".png", "")

                    if (VideoUrl != null && VideoUrl != "") {
                        val videoId: String =
                            VideoUrl.toString().split("/").toTypedArray()[VideoUrl.toString()
                                .split("/").toTypedArray().size - 1]

                        Utils.startDownload(
                            VideoUrl,
                            "https://mxshorts.akamaized.net/video/$videoId/download/1/h264_high_$thumbnailId.mp4", "/StatusSaver/Mxtakatak/", activity,
                            "MX_" + System.currentTimeMillis() + ".mp4"
                        )
                        // Unlike the other handlers, which clear the field and stay, this one
                        // closes the screen right after the download starts.
                        finish()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }


    /**
     * Reads og:video, then og:video:url when the first is missing or empty, and downloads the
     * result as roposo_<millis>.mp4 to the Roposo folder.
     */
    inner class callGetRoposoData :
        AsyncTask<String?, Void, Document?>() {
        var RoposoDoc: Document? = null
        override fun onPreExecute() {
            super.onPreExecute()
        }

        override fun doInBackground(vararg urls: String?): Document? {
            try {
                RoposoDoc = Jsoup.connect(Constants.hostUrl(urls.get(0))).get()
            } catch (e: IOException) {
                e.printStackTrace()
                Log.d(TAG, "doInBackground: Error")
            }
            return RoposoDoc
        }

        override fun onPostExecute(doc: Document?) {
            Utils.hideProgressDialog()
            if (doc != null) {
                try {
                    VideoUrl = doc.select("meta[property=\"og:video\"]").last()?.attr("content")

                    if (VideoUrl == null || VideoUrl == "") {
                        VideoUrl =
                            doc.select("meta[property=\"og:video:url\"]").last()?.attr("content")
                    }
                    if (VideoUrl != "") {
                        try {
                            val fileName = "roposo" + "_" + System.currentTimeMillis() + ".mp4"
                            Utils.startDownload(
                                getCurrentUrl(),
                                VideoUrl,
                                Utils.RootDirectoryRoposo,
                                activity,
                                fileName
                            )
                            VideoUrl = ""
                            binding!!.etUrl.setText("")
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    Log.e("onPostExecute: ", VideoUrl!!)
                } catch (e: NullPointerException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Takes the video URL from the page's meta tags and downloads it as sharechat_<millis>.mp4 to
     * the ShareChat folder.
     */
    inner class callGetShareChatData :
        AsyncTask<String?, Void, Document?>() {
        var ShareChatDoc: Document? = null
        override fun onPreExecute() {
            super.onPreExecute()
        }

        override fun doInBackground(vararg urls: String?): Document? {
            try {
                ShareChatDoc = Jsoup.connect(Constants.hostUrl(urls.get(0))).get()
            } catch (e: IOException) {
                e.printStackTrace()
                Log.d(TAG, "doInBackground: Error")
            }
            return ShareChatDoc
        }

        override fun onPostExecute(doc: Document?) {
            Utils.hideProgressDialog()
            if (doc != null) {
                try {
                    try {
                        VideoUrl =
                            doc.select("meta[property=\"og:video:secure_url\"]").last()
                                ?.attr("content")
                        try {
                            VideoUrl =
                                doc.select("meta[property=\"og::secure_url\"]").last()
                                    ?.attr("content")
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } catch (e: Exception) {
                        VideoUrl =
                            doc.select("meta[property=\"og:image\"]").last()?.attr("content")
                    }
                    if (VideoUrl != "") {
                        try {
                            val fileName = "sharechat" + "_" + System.currentTimeMillis() + ".mp4"
                            Utils.startDownload(
                                getCurrentUrl(),
                                VideoUrl,
                                Utils.RootDirectoryShareChat,
                                activity,
                                fileName
                            )
                            VideoUrl = ""
                            binding!!.etUrl.setText("")
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    Log.e("onPostExecute: ", VideoUrl!!)
                } catch (e: NullPointerException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Downloads the content of the last og:video:secure_url meta tag as chingari_<millis>.mp4 to
     * /StatusSaver/Chingari/.
     */
    inner class CallGetChingariData :
        AsyncTask<String?, Void, Document?>() {
        var chingariDoc: Document? = null

        override fun onPreExecute() {
            super.onPreExecute()
        }

        override fun doInBackground(vararg urls: String?): Document? {
            try {
                chingariDoc = Jsoup.connect(Constants.hostUrl(urls.get(0))).get()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            return chingariDoc
        }

        override fun onPostExecute(doc: Document?) {
            Utils.hideProgressDialog()
            if (doc != null) {
                try {
                    VideoUrl =
                        doc.select("meta[property=\"og:video:secure_url\"]").last()?.attr("content")
                    if (VideoUrl != "") {
                        val fileName = "chingari_" + System.currentTimeMillis() + ".mp4"
                        Utils.startDownload(
                            getCurrentUrl(),
                            VideoUrl,
                            "/StatusSaver/Chingari/",
                            activity, fileName
                        )
                        VideoUrl = ""
                        binding!!.etUrl.setText("")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Finds the first script containing window.__INITIAL_STATE__, cuts from its first "{" up to
     * the first "};" and adds back the closing brace, then passes shortUrl to getUrlData, which
     * makes the actual request.
     */
    inner class callGetsnackvideoData :
        AsyncTask<String?, Void, Document?>() {
        var snackvideoDoc: Document? = null
        override fun onPreExecute() {
            super.onPreExecute()
        }

        override fun doInBackground(vararg urls: String?): Document? {
            try {
                snackvideoDoc = Jsoup.connect(Constants.hostUrl(urls.get(0))).get()
            } catch (e: IOException) {
                e.printStackTrace()
                Log.d(TAG, "doInBackground: Error")
            }
            return snackvideoDoc
        }

        override fun onPostExecute(doc: Document?) {
            Utils.hideProgressDialog()
            if (doc != null) {
                try {
                    val scripts = doc.select("script")
                    var scriptData = ""
                    for (script in scripts) {
                        val sData = script.data()
                        if (sData
                                .contains("window.__INITIAL_STATE__")
                        ) {
                            // E.g. "window.__INITIAL_STATE__={"a":{}};" is cut to {"a":{} and
                            // becomes {"a":{}} once the brace is appended.
                            val startIndex = sData.indexOf("{")
                            val endIndex = sData.indexOf("};")
                            scriptData = "${sData.substring(startIndex, endIndex)}}"
                            break
                        }
                    }
                    if (scriptData != "") {
                        try {
                            val json = JSONObject(scriptData)
                            // mp4Url is read into VideoUrl but cleared right after; the download
                            // goes through the short link instead.
                            VideoUrl = json.getJSONObject("sharePhoto").getString("mp4Url")
                            val shortUrl = json.getString("shortUrl")
                            getUrlData(shortUrl)
                            VideoUrl = ""
                            binding!!.etUrl.setText("")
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
     * Reads props.pageProps.video.videoUrl from the __NEXT_DATA__ script of the page URL built in
     * checkUrl and saves it as mitron_<millis>.mp4.
     */
    inner class callGetMitronData :
        AsyncTask<String?, Void, Document?>() {
        var JoshDoc: Document? = null
        override fun onPreExecute() {
            super.onPreExecute()
        }

        override fun doInBackground(vararg urls: String?): Document? {
            try {
                JoshDoc = Jsoup.connect(Constants.hostUrl(urls.get(0))).get()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            return JoshDoc
        }

        override fun onPostExecute(doc: Document?) {
            Utils.hideProgressDialog()
            if (doc != null) {
                try {
                    val scriptData = doc.select("script[id=\"__NEXT_DATA__\"]").last()?.html()
                    if (scriptData != "") {
                        val json = JSONObject(scriptData)
                        VideoUrl = json.getJSONObject("props").getJSONObject("pageProps")
                            .getJSONObject("video").getString("videoUrl").toString()
                        val fileName = "mitron" + "_" + System.currentTimeMillis() + ".mp4"
                        Utils.startDownload(
                            getCurrentUrl(),
                            VideoUrl,
                            "/StatusSaver/Mitron/",
                            activity, fileName
                        )
                        VideoUrl = ""
                        binding!!.etUrl.setText("")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Takes the page's og:video:secure_url meta tag and downloads it as moj_<millis>.mp4 to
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

        override fun doInBackground(vararg urls: String): Document? {
            try {
                mojDoc = Jsoup.connect(Constants.hostUrl(urls[0])).get()
            } catch (e: IOException) {
                e.printStackTrace()
                Log.d(TAG, "doInBackground: Error")
            }

            return mojDoc
        }

        override fun onPostExecute(result: Document?) {
            Utils.hideProgressDialog()
            if (result != null) {
                try {
                    try {
                        VideoUrl = result.select("meta[property=\"og:video:secure_url\"]").last()
                            ?.attr("content")
                    } catch (e: Exception) {
                        VideoUrl = result.select("meta[property=\"og:video:url\"]").last()
                            ?.attr("content")
                    }

                    Log.e("onPostExecute: ", VideoUrl!!)
                    if (VideoUrl != "") {
                        try {
                            val filename = "moj_" + System.currentTimeMillis() + ".mp4"
                            // The video URL is passed as both the source page and the media URL.
                            Utils.startDownload(
                                VideoUrl,
                                VideoUrl,
                                "/StatusSaver/Moj/",
                                activity,
                                filename
                            )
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
     * Extracts the window.data object with pattern, keeps the last match, strips "window.data = "
     * and every ";", and reads video_url with each "_4" removed. The file is then fetched by
     * DownloadFileFromURL instead of Utils.startDownload, with the progress card set up here.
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
                likeeDoc = Jsoup.connect(Constants.hostUrl(urls[0])).get()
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
                    // result.toString() is the serialized HTML, so the pattern runs over the whole
                    // page.
                    val m = pattern.matcher(result.toString())
                    var output1 = ""
                    while (m.find()) {
                        val output = m.group().replaceFirst("window.data = ".toRegex(), "")
                        output1 = output.replace(";", "")
                    }
                    val jsonObject = JSONObject(output1)
                    // E.g. "clip_4.mp4" becomes "clip.mp4".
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
     * Streams the URL into RootDirectoryLikeeShow, reading 1 KB at a time through an 8 KB buffer
     * and publishing total * 100 / length as a string after each read. onPostExecute clears the
     * field, shows a toast and asks the media scanner to index the file.
     */
    inner class DownloadFileFromURL : AsyncTask<String, String, String>() {

        override fun onPreExecute() {
            super.onPreExecute()
        }

        override fun doInBackground(vararg f_url: String): String? {
            var connection: URLConnection? = null
            return try {
                val url = URL(Constants.hostUrl(f_url[0]))
                val urlConnection = url.openConnection()
                connection = urlConnection
                urlConnection.connect()
                val lengthOfFile = urlConnection.getContentLength()
                // The output name is derived from VideoUrl through getFilenameFromURL, which adds
                // ".mp4" to the last path segment.
                BufferedInputStream(url.openStream(), 8192).use { input ->
                    FileOutputStream(Utils.RootDirectoryLikeeShow.toString() + "/" + getFilenameFromURL(VideoUrl)).use { output ->
                        val data = ByteArray(1024)
                        var total: Long = 0
                        var count: Int
                        while ((input.read(data).also {
                                count = it
                            }) != -1) {
                            total += count.toLong()
                            // E.g. 50,000 of 200,000 bytes gives "25".
                            val progress = (total * 100 / lengthOfFile).toInt().toString() + ""
                            publishProgress(progress)
                            output.write(data, 0, count)
                        }
                        output.flush()
                        output.close()
                        input.close()
                    }
                }
                null
            } catch (e: Exception) {
                Log.e("Error: ", e.message!!)
                null
            } finally {
                (connection as? HttpURLConnection)?.disconnect()
            }
        }

        protected override fun onProgressUpdate(vararg progress: String?) {
            try {
                // The string published in doInBackground is parsed back to an int for the bar.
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
                // API 19 and later call MediaScannerConnection.scanFile with an empty callback;
                // older versions broadcast ACTION_MEDIA_MOUNTED for the file URI.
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

    /**
     * Bridge object exposed to page scripts as "Android" by setupWebView.
     */
    inner class WebAppInterface {

        /**
         * Called by the injected script with the post's fields as strings, on a WebView background
         * thread rather than the UI thread. When the media URL or thumbnail is blank or
         * "undefined", InstaLoginActivity is started with the post URL unless that URL is already
         * saved. Otherwise a new single-item post is built, typed by whether the URL contains
         * ".mp4", and downloadFiles runs on the UI thread.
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
            // Posts whose URL is already saved are skipped in both branches.
            if (mediaUrl.isNullOrBlank() || mediaUrl.equals("undefined", true) || thumbnail.isNullOrBlank() || thumbnail.equals("undefined", true)) {
                val posts = postsDb.postsDao().all as ArrayList<Post>
                val postUrls = ArrayList<String?>()
                for (item in posts) {
                    postUrls.add(item.postUrl)
                }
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
                if (!postUrls.contains(postUrl)) {
                    post = Post()
                    post.postUrl = postUrl
                    post.postThumb = thumbnail
                    post.mediaUrls.add(mediaUrl)
                    post.userName = userName
                    post.desc = description
                    post.userProfilePic = profilePic
                    if (mediaUrl.contains(".mp4")) {
                        post.postType = "GraphVideo"
                    } else {
                        post.postType = "GraphImage"
                    }
                    // filesToDownload is assigned again on the UI thread right before
                    // downloadFiles reads it as its default argument.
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
