package com.calvetec.alldownloader.activity

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.content.ContentValues
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.AsyncTask
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.calvetec.alldownloader.databinding.ActivityDownloaderBinding
import com.calvetec.alldownloader.util.DownloadProgressListener
import com.calvetec.alldownloader.util.MyAdvancedWebView
import com.calvetec.alldownloader.util.SpUtil
import com.calvetec.alldownloader.util.Utils
import com.calvetec.shareme.util.AllDownloaderUtils
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.util.Locale
import org.json.JSONObject
import org.jsoup.Jsoup
import org.jsoup.nodes.Document

class DownloaderActivity : AppCompatActivity(), DownloadProgressListener, MyAdvancedWebView.Listener, MyAdvancedWebView.ProgressUpdate {

    lateinit private var WEBKIT_REVISION: String
    lateinit private var CHROME_REVISION: String
    private var VideoUrl: String? = null
    private var binding: ActivityDownloaderBinding? = null
    lateinit var sharedPrefUtil: SpUtil
    private var jsV: String = ""
    var activity: DownloaderActivity? = null


    private fun setupWebView(url: String) {
        try {
            binding!!.webView.setListener(this, this)
            binding!!.webView.setProgressUpdateInterface(this)
            binding!!.webView.setCookiesEnabled(true)
            binding!!.webView.setThirdPartyCookiesEnabled(true)
            binding!!.webView.settings.userAgentString = "Mozilla/5.0 (Linux; Android ${Build.VERSION.RELEASE}; ${getDeviceName()}) AppleWebKit/${WEBKIT_REVISION} (KHTML, like Gecko) Chrome/${CHROME_REVISION} Mobile Safari/${WEBKIT_REVISION}"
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
            webSettings.setAppCachePath(cacheDir.absolutePath)
            webSettings.setAppCacheEnabled(true)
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

    private fun getDeviceName(): String {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        return if (model.startsWith(manufacturer)) {
            capitalize(model)
        } else capitalize(manufacturer) + " " + model
    }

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


    override fun onPageFinished(url: String?) {
        saveMediaJs()
        if (sharedPrefUtil.getBoolean("UPDATE_LOCAL_JS")) {
            getJs()
        } else {
            readJsFromLocal()
        }
        val activity = this@DownloaderActivity
        Handler(Looper.getMainLooper()).postDelayed({
            activity.saveMediaJs()
            activity.autoDownload()
        }, 1000)

        val cookieManager = CookieManager.getInstance()
        var cookies: String = cookieManager.getCookie(url) //this returns all the cookies
        if (cookies.contains("sessionid")) {
            sharedPrefUtil.putString("COOKIES", cookies)
            sharedPrefUtil.putBoolean("LOGGED_IN", true)
        } else {
            sharedPrefUtil.putString("COOKIES", "")
            Log.d("Login", "Line 2140 - DownloadFragment - LOGGING OUT")
            sharedPrefUtil.putBoolean("LOGGED_IN", false)
        }
    }

    private fun autoDownload() {
        try {
            binding!!.webView.evaluateJavascript("document.getElementsByClassName(\"Custom Button\")[0].click();", null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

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

    private fun getJs() {
        val activity = this@DownloaderActivity
        val stringRequest = StringRequest(
            Request.Method.GET,
            "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/insta_save_js.txt?alt=media&token=YOUR_TOKEN",
            Response.Listener { response ->
                try {
                    activity.jsV = response
                    activity.writeToLocal(response)
                    activity.binding!!.webView.evaluateJavascript(activity.jsV, null)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            },
            Response.ErrorListener { })
        val requestQueue = Volley.newRequestQueue(this@DownloaderActivity)
        requestQueue.add(stringRequest)
    }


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

    inner class callGetJoshData : AsyncTask<String, Void, Document>() {
        var JoshDoc: Document? = null
        override fun onPreExecute() {
            super.onPreExecute()
        }

        override fun doInBackground(vararg params: String): Document {
            try {
                // Connect to url and all the html from the url.
                JoshDoc = Jsoup.connect(params[0]).get()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            return JoshDoc!!
        }

        override fun onPostExecute(result: Document) {
            try {
                val script_tag = result.select("script[id=\"__NEXT_DATA__\"]").last()
                var json = script_tag?.html()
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

    fun updateGalllery() {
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
                AllDownloaderUtils.getAppName()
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
                AllDownloaderUtils.getAppName()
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

    fun showMessageOKCancel(message: String, okListener: DialogInterface.OnClickListener) {
        androidx.appcompat.app.AlertDialog.Builder(this@DownloaderActivity)
            .setMessage(message)
            .setPositiveButton("OK", okListener)
            .setNegativeButton("Cancel", null)
            .create()
            .show()
    }

    companion object {
        private val TAG = DownloaderActivity::class.java.simpleName
    }
}
