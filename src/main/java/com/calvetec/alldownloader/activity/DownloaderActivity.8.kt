package com.calvetec.alldownloader.activity

import android.os.AsyncTask
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.calvetec.alldownloader.databinding.ActivityDownloaderBinding
import com.calvetec.alldownloader.util.DownloadProgressListener
import com.calvetec.alldownloader.util.MyAdvancedWebView
import com.calvetec.alldownloader.util.Utils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.IOException
import java.util.HashMap
import org.json.JSONArray
import org.json.JSONObject
import org.jsoup.Jsoup
import org.jsoup.nodes.Document

class DownloaderActivity : AppCompatActivity(), DownloadProgressListener,
    MyAdvancedWebView.Listener, MyAdvancedWebView.ProgressUpdate {
    private var binding: ActivityDownloaderBinding? = null
    /**
     * Shared by every task below. Each task sets it in onPostExecute, which runs on the main
     * thread, and resets it to "" once a download has been started.
     */
    private var VideoUrl: String? = ""

    /**
     * Lets the inner task classes pass the activity, because there `this` refers to the task.
     */
    var activity: DownloaderActivity = this

    companion object {
        val TAG = "Downloader Activity"
    }

    /**
     * Fetches the page off the main thread and starts a download from the last og:video meta tag.
     * An IOException leaves the document null, and onPostExecute then shows "Download Error".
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
                // Both headers ask intermediaries to return a fresh copy of the page rather than a
                // cached one.
                map.put("Cache-Control", "no-cache")
                map.put("Pragma", "no-cache")
                // The request is sent with a fixed desktop browser user agent and times out after
                // 20000 ms (20 s).
                facebookDoc = Jsoup.connect(urls.get(0))
                    .userAgent("Mozilla/5.0 (Macintosh; Intel Mac OS X 10_8_2) AppleWebKit/537.33 (KHTML, like Gecko) Chrome/27.0.1438.7 Safari/537.33")
                    .headers(map)
                    .timeout(20000).get()
                Jsoup.connect(urls.get(0))
            } catch (e: IOException) {
                e.printStackTrace()
                // doInBackground runs on a worker thread, so the Toast and the logging are posted
                // to the main thread.
                runOnUiThread(Runnable {
                    Toast.makeText(
                        this@DownloaderActivity,
                        "Download Error",
                        Toast.LENGTH_SHORT
                    ).show()
                    FirebaseCrashlytics.getInstance().setCustomKey("type", "facebook")
                    // Records the page URL that failed, next to the exception, in the crash
                    // report.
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
                    // When several og:video tags are present, only the last one is used.
                    VideoUrl = doc?.select("meta[property=\"og:video\"]")?.last()?.attr("content")

                    if (VideoUrl != "") {
                        try {
                            val fileName: String = getFilenameFromURL(VideoUrl)
                            Utils.startDownload(
                                getCurrentUrl(),
                                VideoUrl,
                                Utils.RootDirectoryFacebook,
                                activity,
                                fileName
                            )
                            // Clearing the stored URL and the input box readies the screen for the
                            // next link.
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
     * The file is fetched from a URL built from two ids: the video id taken from og:url and the
     * thumbnail id taken from the ld+json block.
     */
    inner class callMxTakaTakData :
        AsyncTask<String?, Void, Document?>() {
        var mxDoc: Document? = null
        override fun onPreExecute() {
            super.onPreExecute()
        }

        override fun doInBackground(vararg urls: String?): Document? {
            try {
                mxDoc = Jsoup.connect(urls.get(0)).get()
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

                    val thumbnailId: String = urlCode.replace(".webp", "").replace(".jpg", "")
                        .replace(".jpeg", "").replace(".png", "")

                    if (VideoUrl != null && VideoUrl != "") {
                        // The last "/"-separated segment of the og:url value. For example,
                        // ".../video/xyz" gives "xyz", and a value ending in "/" gives an empty
                        // id.
                        val videoId: String =
                            VideoUrl.toString().split("/").toTypedArray()[VideoUrl.toString()
                                .split("/").toTypedArray().size - 1]

                        Utils.startDownload(
                            "https://mxshorts.akamaized.net/video/$videoId/download/1/h264_high_$thumbnailId.mp4",
                            VideoUrl, "/StatusSaver/Mxtakatak/", activity,
                            "MX_" + System.currentTimeMillis() + ".mp4"
                        )
                        // The activity closes as soon as the download has been handed off.
                        finish()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }


    inner class callGetRoposoData :
        AsyncTask<String?, Void, Document?>() {
        var RoposoDoc: Document? = null
        override fun onPreExecute() {
            super.onPreExecute()
        }

        override fun doInBackground(vararg urls: String?): Document? {
            try {
                RoposoDoc = Jsoup.connect(urls.get(0)).get()
            } catch (e: IOException) {
                e.printStackTrace()
                Log.d(TAG, "doInBackground: Error")
            }
            return RoposoDoc
        }

        override fun onPostExecute(doc: Document?) {
            // Runs before the null check, so the dialog closes on a failed fetch too.
            Utils.hideProgressDialog()
            if (doc != null) {
                try {
                    VideoUrl = doc.select("meta[property=\"og:video\"]").last()?.attr("content")

                    // When og:video is missing or empty, og:video:url is used instead.
                    if (VideoUrl == null || VideoUrl == "") {
                        VideoUrl =
                            doc.select("meta[property=\"og:video:url\"]").last()?.attr("content")
                    }
                    if (VideoUrl != "") {
                        try {
                            // Names are made distinct by the millisecond timestamp, so two
                            // downloads started in the same millisecond would get the same name.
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

    inner class callGetShareChatData :
        AsyncTask<String?, Void, Document?>() {
        var ShareChatDoc: Document? = null
        override fun onPreExecute() {
            super.onPreExecute()
        }

        override fun doInBackground(vararg urls: String?): Document? {
            try {
                ShareChatDoc = Jsoup.connect(urls.get(0)).get()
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
                    // The outer catch assigns the og:image value only when one of the first two
                    // selector lookups throws.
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

    inner class CallGetChingariData :
        AsyncTask<String?, Void, Document?>() {
        var chingariDoc: Document? = null

        override fun onPreExecute() {
            super.onPreExecute()
        }

        override fun doInBackground(vararg urls: String?): Document? {
            try {
                chingariDoc = Jsoup.connect(urls.get(0)).get()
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

    inner class callGetsnackvideoData :
        AsyncTask<String?, Void, Document?>() {
        var snackvideoDoc: Document? = null
        override fun onPreExecute() {
            super.onPreExecute()
        }

        override fun doInBackground(vararg urls: String?): Document? {
            try {
                snackvideoDoc = Jsoup.connect(urls.get(0)).get()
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
                    // Scans every script tag and keeps only the first one that sets
                    // window.__INITIAL_STATE__. If none is found, scriptData stays "" and nothing
                    // happens.
                    val scripts = doc.select("script")
                    var scriptData = ""
                    for (script in scripts) {
                        val sData = script.data()
                        if (sData
                                .contains("window.__INITIAL_STATE__")
                        ) {
                            val startIndex = sData.indexOf("{")
                            val endIndex = sData.indexOf("};")
                            // indexOf finds the first "{" and the first "};", and substring stops
                            // before "};", so the closing brace is added back. For example,
                            // "window.__INITIAL_STATE__ = {\"a\":{\"b\":1}};" yields
                            // "{\"a\":{\"b\":1}}". The cut is at the first "};" in the script,
                            // wherever it falls.
                            scriptData = "${sData.substring(startIndex, endIndex)}}"
                            break
                        }
                    }
                    if (scriptData != "") {
                        try {
                            // A missing sharePhoto, mp4Url or shortUrl key throws a JSONException,
                            // which is caught below, so the input is left as it was.
                            val json = JSONObject(scriptData)
                            VideoUrl = json.getJSONObject("sharePhoto").getString("mp4Url")
                            val shortUrl = json.getString("shortUrl")
                            // The shortUrl from the page is passed to getUrlData.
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

    inner class callGetMitronData :
        AsyncTask<String?, Void, Document?>() {
        var JoshDoc: Document? = null
        override fun onPreExecute() {
            super.onPreExecute()
        }

        override fun doInBackground(vararg urls: String?): Document? {
            try {
                JoshDoc = Jsoup.connect(urls.get(0)).get()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            return JoshDoc
        }

        override fun onPostExecute(doc: Document?) {
            Utils.hideProgressDialog()
            if (doc != null) {
                try {
                    // Reads the JSON embedded in the page's __NEXT_DATA__ script.
                    val scriptData = doc.select("script[id=\"__NEXT_DATA__\"]").last()?.html()
                    if (scriptData != "") {
                        val json = JSONObject(scriptData)
                        // The path props.pageProps.video.videoUrl must exist. Any missing key
                        // throws and is caught below, so no download starts.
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
}
