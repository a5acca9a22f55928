/*
 * Hosts Instagram in a WebView, keeps the login session in shared preferences, and injects a
 * script that reports a post's media back through a JavaScript bridge so it can be downloaded.
 * onCreate calls setupWebView. That either wipes cookies for a fresh login or restores saved
 * cookies and opens the post URL from the intent. Each onPageFinished reads the script from a
 * private file or fetches it remotely, injects it, and saves the cookies once a session appears.
 * The script calls WebAppInterface.postDetails, which builds a Post that is not yet stored;
 * downloadFiles then fetches its media, saves the Post in Room and registers the file with
 * MediaStore.
 */
package com.calvetec.alldownloader.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.calvetec.alldownloader.R
import com.calvetec.alldownloader.databinding.ActivityInstaLoginBinding
import com.calvetec.alldownloader.model.Post
import com.calvetec.alldownloader.room.PostsDb
import com.calvetec.alldownloader.util.Constants
import com.calvetec.alldownloader.util.MyAdvancedWebView
import com.calvetec.alldownloader.util.SpUtil
import com.calvetec.alldownloader.util.Utils
import com.calvetec.shareme.util.AllDownloaderUtils
import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import com.downloader.Progress

import java.io.BufferedReader
import java.io.File
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale

/**
 * Implements the WebView listener and progress callbacks; only onPageFinished has a body among
 * them.
 */
class InstaLoginActivity : AppCompatActivity(), MyAdvancedWebView.Listener, MyAdvancedWebView.ProgressUpdate {

    private var binding: ActivityInstaLoginBinding? = null
    lateinit var activity : Activity
    val TAG = "InstaLoginActivity"
    /**
     * Start page, loaded whenever a login is needed.
     */
    var url:String = "https://www.instagram.com/"
    /**
     * Combined with CHROME_REVISION into the user agent built in setupWebView.
     */
    val WEBKIT_REVISION = "537.36"
    val CHROME_REVISION = "80.0.3987.163"
    lateinit var sharedPrefUtil : SpUtil
    /**
     * Set from the intent extra; true wipes all cookies before loading, and it also decides in
     * onPageFinished whether the screen closes after login.
     */
    var isLoginOnly: Boolean = false
    /**
     * Script text injected by saveMediaJs; it stays empty until readJsFromLocal or getJs fills it.
     */
    var jsV = ""
    lateinit var postsDb: PostsDb
    var profileUpdate: HashMap<String, Any>? = null
    /**
     * Set from the new post's media list, which postDetails fills with a single URL.
     */
    var filesToDownload:Int = 0
    /**
     * Assigned in postDetails; downloadFiles and updateGallery() read it, and reading it before
     * assignment throws UninitializedPropertyAccessException.
     */
    lateinit var post: Post
    var urlFinished = ""
    /**
     * Created on first use by getJs, reused after that, and stopped in onDestroy.
     */
    private var requestQueue: RequestQueue? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityInstaLoginBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        activity = this
        // Read before setupWebView because the cookie handling there branches on this flag.
        if (intent.hasExtra("isLoginOnly")){
            isLoginOnly = intent.getBooleanExtra("isLoginOnly", false)
        }
        // Throws NullPointerException if the shared instance is null at this point.
        sharedPrefUtil = SpUtil.spUtilInstance!!
        postsDb = PostsDb.getInstance(activity)!!
        setupWebView()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        binding!!.webView.setListener(activity, this)
        binding!!.webView.setProgressUpdateInterface(this)
        binding!!.webView.setCookiesEnabled(true)
        binding!!.webView.setThirdPartyCookiesEnabled(true)
        // Example: release "12", manufacturer "samsung" and model "SM-G991B" give "Mozilla/5.0
        // (Linux; Android 12; Samsung SM-G991B) AppleWebKit/537.36 (KHTML, like Gecko)
        // Chrome/80.0.3987.163 Mobile Safari/537.36".
        binding!!.webView.settings.userAgentString = "Mozilla/5.0 (Linux; Android " + Build.VERSION.RELEASE + "; " + getDeviceName() + ") AppleWebKit/" + WEBKIT_REVISION + " (KHTML, like Gecko) Chrome/" + CHROME_REVISION + " Mobile Safari/" + WEBKIT_REVISION
        // Exposes WebAppInterface to page scripts as window.Android, so the injected script can
        // call Android.postDetails(...).
        binding!!.webView.addJavascriptInterface(WebAppInterface(), "Android")
        // Clears any earlier entries, so the view's list holds only the two domains added next.
        binding!!.webView.clearPermittedHostnames()
        binding!!.webView.addPermittedHostname("instagram.com")
        binding!!.webView.addPermittedHostname("facebook.com")
        binding!!.webView.requestFocus(View.FOCUS_DOWN)
        // With ADJUST_RESIZE the window shrinks when the soft keyboard opens, instead of the
        // keyboard covering the page.
        activity.window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )
        val webSettings: WebSettings = binding!!.webView.settings
        webSettings.javaScriptEnabled = true
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        webSettings.setSupportZoom(true)
        webSettings.displayZoomControls = false
        webSettings.builtInZoomControls = true
        webSettings.loadWithOverviewMode = true
        webSettings.domStorageEnabled = true
        if (Build.VERSION.SDK_INT > 11) {
            webSettings.displayZoomControls = false
        }

        // Re-runs the hide helpers and the injected script on every scroll event; any exception is
        // swallowed so scrolling cannot crash the screen.
        binding!!.webView.setOnScrollChangedCallback { _, _, _, _, _ ->
            try {
                hideStories()
                hidePopup()
                saveMediaJs()
            }catch (ignored : Exception){}
        }
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.setAcceptThirdPartyCookies(binding!!.webView, true)
        }
        Log.d("Login", "Removing cookies")
        // The page is loaded only inside the removal callback, so loading starts after all cookies
        // are gone.
        if (isLoginOnly) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cookieManager.removeAllCookies { binding!!.webView.loadUrl(url) }
            }
        }else{
            // This is the raw string that onPageFinished stored from CookieManager.getCookie.
            val oldCookies: String? =
                sharedPrefUtil.getString("COOKIES","")
            if (oldCookies != "") {
                Log.d("COOKIE", "Setting saved cookies")
                // Example: "sessionid=a; csrftoken=b" splits into "sessionid=a" and "
                // csrftoken=b"; each is trimmed and set on both the www and i hosts.
                val cookiePieces = oldCookies?.split(";")
                if (cookiePieces != null) {
                    for (cookie in cookiePieces) {
                        CookieManager.getInstance()
                            .setCookie("https://www.instagram.com/", cookie.trim())
                        CookieManager.getInstance()
                            .setCookie("https://i.instagram.com/", cookie.trim())
                    }
                }

            }
            // Without a saved login the start page loads; otherwise only a POST_URL extra that
            // passes isPermittedUrl is loaded, and missing extras throw at bundle!!.
            if (!sharedPrefUtil.getBoolean("LOGGED_IN", false)) {
                binding!!.webView.loadUrl(url)
            }else{
                val bundle = intent!!.extras
                val postUrl = bundle!!.getString("POST_URL")
                if (postUrl != null && isPermittedUrl(postUrl)) {
                    binding!!.webView.loadUrl(postUrl)
                }
            }
        }
    }

    private fun isPermittedUrl(link: String): Boolean {
        val uri = Uri.parse(link)
        val scheme = uri.scheme?.lowercase(Locale.ROOT)
        if (scheme != "https" && scheme != "http") return false
        val host = uri.host?.lowercase(Locale.ROOT) ?: return false
        return listOf("instagram.com", "facebook.com").any { host == it || host.endsWith(".$it") }
    }

    /**
     * Uses evaluateJavascript on API 19 and above and loadUrl below that; errors are ignored, so a
     * failed injection just does nothing until the next call.
     */
    fun saveMediaJs() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                binding!!.webView.evaluateJavascript(jsV, null)
            } else {
                binding!!.webView.loadUrl(jsV)
            }
        } catch (ignored: Exception) { }
    }

    /**
     * Downloads only mediaUrls[0]. The file name is the current epoch millis plus an extension
     * picked by a ".mp4" substring test, e.g. 1234567890123 gives "1234567890123.mp4", and
     * anything else becomes ".jpg".
     */
    fun downloadFiles() {
            // Captures the post in a local value, so the callbacks below keep this post even if
            // postDetails assigns a new one before the download ends.
            val post = this.post
            try {
                val downloadFileName: String = if (post.mediaUrls[0].contains(".mp4")) {
                    System.currentTimeMillis().toString() + ".mp4"
                } else {
                    System.currentTimeMillis().toString() + ".jpg"
                }
                PRDownloader.download(
                        Constants.hostUrl(post.mediaUrls[0]),
                            Utils.RootDirectoryInstaShow.toString() + "/",
                    downloadFileName
                )
                        .build()
                        .setOnStartOrResumeListener {
                            runOnUiThread {
                            }
                        }
                        .setOnProgressListener { progress: Progress? -> }
                        .start(object : OnDownloadListener {
                            // Only the file name, not the full path, goes into localPaths;
                            // updateGallery later rebuilds the path from the same root directory.
                            override fun onDownloadComplete() {
                                runOnUiThread {
                                    post.localPaths.add(downloadFileName)
                                    postsDb.postsDao().insert(post)
                                    Toast.makeText(activity, getString(R.string.post_downloaded_successfully), Toast.LENGTH_LONG).show()
                                    updateGallery(post)
                                }
                            }

                            // Reports the error without retrying
                            override fun onError(error: com.downloader.Error) {
                                runOnUiThread {
                                    Toast.makeText(activity, "Error downloading file. Please try again", Toast.LENGTH_SHORT).show()
                                }
                            }
                        })
            } catch (e: Exception) {
                // Covers failures raised before the download starts, such as an empty mediaUrls
                // list throwing IndexOutOfBoundsException.
                Toast.makeText(activity, "Error downloading file. Please try again", Toast.LENGTH_SHORT).show()
            }
    }

    /**
     * Public overload that registers the files of the post last assigned in postDetails.
     */
    fun updateGallery(){
        updateGallery(post)
    }

    /**
     * For each stored file name it rebuilds the path and inserts a row into the Images table if
     * the name contains ".jpg", and into the Video table otherwise. A failure is printed and the
     * loop goes on to the next file.
     */
    private fun updateGallery(post: Post){
        for(imageUrl in post.localPaths){
            try {
                val file = File(Utils.RootDirectoryInstaShow.toString() + "/" + imageUrl)
                val values = getImageContent(file, imageUrl, activity)
                if(imageUrl.contains(".jpg")) {
                    activity.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                }else{
                    activity.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
                }
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
    }

    /**
     * Despite its name, parent is the media file itself. The bucket id is the hash code of its
     * lower-cased full path, the bucket display name is its lower-cased file name, and SIZE is
     * File.length(), which is 0 if the file does not exist. Names without ".jpg" get the video
     * columns and the "video/mp4" type.
     */
    private fun getImageContent(parent: File, name: String, activity: Activity): ContentValues {
        val values: ContentValues
        if (name.contains(".jpg")) {
            values = ContentValues()
            values.put(MediaStore.Images.Media.TITLE, AllDownloaderUtils.appName)
            values.put(MediaStore.Images.Media.DISPLAY_NAME, name)
            values.put(MediaStore.Images.Media.DESCRIPTION, "")
            values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis())
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            values.put(MediaStore.Images.ImageColumns.ORIENTATION, 0)
            values.put(MediaStore.Images.ImageColumns.BUCKET_ID, parent.toString().lowercase(Locale.getDefault())
                .hashCode())
            values.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, parent.name.lowercase(Locale.getDefault()))
            values.put(MediaStore.Images.Media.SIZE, parent.length())
            values.put("_data", parent.absolutePath)
        } else {
            values = ContentValues()
            values.put(MediaStore.Video.Media.TITLE, AllDownloaderUtils.appName)
            values.put(MediaStore.Video.Media.DISPLAY_NAME, name)
            values.put(MediaStore.Video.Media.DESCRIPTION, "")
            values.put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis())
            values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
            values.put(MediaStore.Video.VideoColumns.BUCKET_ID, parent.toString().lowercase(Locale.getDefault())
                .hashCode())
            values.put(MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME, parent.name.lowercase(Locale.getDefault()))
            values.put(MediaStore.Video.Media.SIZE, parent.length())
            values.put("_data", parent.absolutePath)
        }
        return values
    }


    /**
     * Fetches the script text with Volley. On success it stores the text in jsV, saves a local
     * copy and injects it at once. The error listener is empty, so on failure jsV keeps its
     * earlier value.
     */
    private fun getJs(){
        Log.i(TAG, "--- Updated JS File ----")
        val stringRequest = StringRequest(
                Request.Method.GET, "https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_BUCKET/o/insta_save_js.txt?alt=media&token=YOUR_DOWNLOAD_TOKEN",
                Response.Listener { response ->
                    jsV = response
                    writeToLocal(response)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        binding!!.webView.evaluateJavascript(jsV, null)
                    } else {
                        binding!!.webView.loadUrl(jsV)
                    }
                },
                Response.ErrorListener { })
        // Reuses the queue that is already stored, or creates one and stores it so later calls and
        // onDestroy use the same queue.
        val requestQueue = this.requestQueue ?: Volley.newRequestQueue(activity).also { this.requestQueue = it }
        requestQueue.add(stringRequest)
    }

    /**
     * Overwrites the private file SaveMedia.txt. Success clears UPDATE_LOCAL_JS so the next page
     * load reads the file; failure sets it, so the next onPageFinished fetches the script again.
     */
    private fun writeToLocal(data: String?) {
        Log.e(TAG, "writeToLocal: ", )
        try {
            val outputStreamWriter = OutputStreamWriter(activity.openFileOutput("SaveMedia.txt", Context.MODE_PRIVATE))
            outputStreamWriter.write(data)
            outputStreamWriter.close()
            sharedPrefUtil.putBoolean("UPDATE_LOCAL_JS", false)
        } catch (e: Exception) {sharedPrefUtil.putBoolean("UPDATE_LOCAL_JS", true) }
    }

    /**
     * Reads the saved script line by line and appends "\n" to each line, then injects it twice,
     * once through saveMediaJs and once directly. If the file is missing or unreadable, getJs
     * fetches it remotely instead.
     */
    private fun readJsFromLocal() {
        Log.e(TAG, "readJsFromLocal: ", )
        try {
            val inputStream: InputStream = activity.openFileInput("SaveMedia.txt")
            if (inputStream != null) {
                val inputStreamReader = InputStreamReader(inputStream)
                val bufferedReader = BufferedReader(inputStreamReader)
                var receiveString: String? = ""
                val stringBuilder = StringBuilder()
                while (bufferedReader.readLine().also { receiveString = it } != null) {
                    stringBuilder.append(receiveString)
                    stringBuilder.append("\n")
                }
                inputStream.close()
                jsV = stringBuilder.toString()
                saveMediaJs()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    binding!!.webView.evaluateJavascript(jsV, null)
                } else {
                    binding!!.webView.loadUrl(jsV)
                }
            }
        } catch (e: Exception) { getJs() }
    }



    inner class WebAppInterface {
        @JavascriptInterface
        fun postDetails(mediaUrl: String, thumbnail: String, likesOrViews: String, comments: String, userName: String, postUrl: String, description: String, profilePic:String) {
            Log.e(TAG, "mediaUrl: $mediaUrl")
            Log.e(TAG, "thumbnail: $thumbnail")
            Log.e(TAG, "likesOrViews: $likesOrViews")
            Log.e(TAG, "commments: $comments")
            Log.e(TAG, "userName: $userName")
            Log.e(TAG, "postUrl: $postUrl")
            Log.e(TAG, "description: $description")
            Log.e(TAG, "profilePic: $profilePic")
            postsDb = PostsDb.getInstance(activity)!!
            if(mediaUrl.isNotBlank()) {
                val posts: ArrayList<Post> = postsDb.postsDao().all as ArrayList<Post>
                val allPost: ArrayList<String?> = ArrayList()
                for (postData in posts) allPost.add(postData.postUrl)
                // The duplicate check compares postUrl against every stored post, so a post
                // already saved is never downloaded again.
                if (!allPost.contains(postUrl)) {
                    post = Post()
                    post.postUrl = postUrl
                    post.postThumb = thumbnail
                    post.mediaUrls.add(mediaUrl)
                    post.userName = userName
                    post.desc = description
                    post.userProfilePic = profilePic
                    // The ".mp4" substring test here matches the extension choice in
                    // downloadFiles, so both read the same URL the same way.
                    if(mediaUrl.contains(".mp4")){
                        post.postType = "GraphVideo"
                    }else{
                        post.postType = "GraphImage"
                    }
                    filesToDownload = post.mediaUrls.size
                    // A new map for each new post, holding login state, saved names, the last
                    // downloaded user name and account details.
                    profileUpdate = HashMap<String, Any>()
                    if (sharedPrefUtil.getBoolean("LOGGED_IN", false)) {
                        val username = sharedPrefUtil.getString("USER_NAME")
                        val instaHandle = sharedPrefUtil.getString("INSTA_HANDLE")
                        profileUpdate?.put("loggedIn", "Yes")
                        if (username != null) {
                            profileUpdate?.put("userName", username)
                            Log.d(TAG, "onViewCreated: username $username")
                        }
                        if (instaHandle != null) {
                            profileUpdate?.put("instaHandle", instaHandle)
                            Log.d(TAG, "onViewCreated: instahandle $instaHandle")
                        }
                    }
                    if (!sharedPrefUtil.getBoolean("LOGGED_IN")) {
                        profileUpdate?.put("loggedIn", "No")
                        profileUpdate?.put("userName", "")
                    }
                    if(!TextUtils.isEmpty(userName)) {
                        profileUpdate?.put("lastPostDownloaded", userName)
                    }
                    val db = PostsDb.getInstance(this@InstaLoginActivity)!!
                    val accounts = db.accountsDao().all
                    // Only the second stored account is recorded; type 0 maps to "Insta" and any
                    // other value to "Fb".
                    if (accounts.size >= 2) {
                        profileUpdate?.put("secondHandle", accounts[1].handle)
                        if (accounts[1].type == 0) {
                            profileUpdate?.put("secondAccountType", "Insta")
                        } else {
                            profileUpdate?.put("secondAccountType", "Fb")
                        }
                    }
                    profileUpdate?.put("numberOfAccountsAdded", accounts.size)
                    Toast.makeText(
                        activity,
                        "Downloading...please wait",
                        Toast.LENGTH_SHORT
                    ).show()
                    downloadFiles()
                }
            } else {
                // Injection has to run on the UI thread, and this bridge method runs on a
                // background thread.
                runOnUiThread {
                    saveMediaJs()
                }
                Toast.makeText(
                    activity,
                    "Unable to fetch. Please try again",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Example: manufacturer "samsung" with model "SM-G991B" gives "Samsung SM-G991B", while model
     * "Pixel 7" with manufacturer "Pixel" would give just "Pixel 7".
     */
    private fun getDeviceName(): String {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        return if (model.startsWith(manufacturer)) {
            capitalize(model)
        } else {
            capitalize(manufacturer) + " " + model
        }
    }

    /**
     * Upper-cases the first letter at the start and the first letter after each whitespace
     * character; non-letters do not reset the flag. Example: "lg electronics" gives "Lg
     * Electronics" and "1plus" gives "1Plus".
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
     * Stopping the queue keeps pending script requests from being sent after the screen is gone.
     */
    override fun onDestroy() {
        requestQueue?.stop()
        super.onDestroy()
    }

    /**
     * Has no body; the error, download, external-page, progress and resource callbacks below also
     * do nothing.
     */
    override fun onPageStarted(url: String?, favicon: Bitmap?) {
        
    }


    /**
     * Injects the current script at once, then loads it again from the local file or from the
     * network as the UPDATE_LOCAL_JS flag says. It injects once more after 1000 ms, then checks
     * the cookies of the finished URL for a session.
     */
    override fun onPageFinished(url: String?) {
        Log.d("FACEBOOK SIGNUP?", url.toString())
        hideStories()
        hidePopup()
        saveMediaJs()
        if (sharedPrefUtil.getBoolean("UPDATE_LOCAL_JS")){
            getJs()
        }else{
            readJsFromLocal()
        }
        Handler(Looper.getMainLooper()).postDelayed({
            saveMediaJs()
        },1000)
        val cookies = CookieManager.getInstance().getCookie(url)
        Log.d("Login", "cookies in onPageFinished received")
        // A session cookie means the user has logged in; a screen opened on a post for a user
        // already logged in stays open to detect its media
        if (cookies != null && cookies.contains("sessionid")) {
            Log.d("Login", "onPageFinished:LOGGED IN")
            // Must be read before the next line writes LOGGED_IN; otherwise a fresh login would
            // look like a screen opened on a post and would never close.
            val openedOnPost = !isLoginOnly && sharedPrefUtil.getBoolean("LOGGED_IN", false)
            sharedPrefUtil.putBoolean("LOGGED_IN", true)

            // setupWebView later splits this same string on ";" to restore the session.
            sharedPrefUtil.putString("COOKIES", cookies)
            sharedPrefUtil.putBoolean("SAVEDSTORIES", true)
            if (!openedOnPost) activity!!.finish()
        }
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

    override fun updateProgress(webView: WebView?, newProgress: Int) {
        
    }

    override fun onLoadResource(view: WebView?, url: String?) {
        
    }

    /**
     * Has no body; the calls from the scroll and page-finish handlers do nothing.
     */
    private fun hideStories(){
    }

    /**
     * Has no body, like hideStories.
     */
    private fun hidePopup(){
    }

}
