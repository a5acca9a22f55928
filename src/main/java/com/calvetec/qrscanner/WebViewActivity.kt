/*
 * Shows a web page, whose address comes in the "web_view_url" intent extra, inside an
 * AdvancedWebView under a toolbar that shows the address and offers back, copy and share buttons.
 * onCreate stores the address in the url field, which the copy and share handlers read later. It
 * then registers a listener that toggles the progress bar around each load and sends failed
 * non-network addresses to other apps, and only then starts loading. The lifecycle overrides pass
 * resume, pause, destroy and activity results on to the web view.
 */
package com.calvetec.qrscanner

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.URLUtil
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import im.delight.android.webview.AdvancedWebView

class WebViewActivity : AppCompatActivity() {
    val TAG = "WebViewActivity"
    /**
     * Set once in onCreate, so copy and share always act on the first address loaded, not on pages
     * reached by following links.
     */
    var url = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        // setStatusBarColor exists only from API 21, so older devices keep the theme's status bar
        // color.
        if(Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.dark_grey_blue))
        }
        val intent = getIntent()
        // toString on a missing extra yields the text "null", so url is never a Kotlin null here.
        url = intent.getStringExtra("web_view_url").toString()
        findViewById<TextView>(R.id.toolbarTitle).text = url;
        findViewById<ImageView>(R.id.backArrow).setOnClickListener {
            onBackPressed()
        }
        findViewById<ImageView>(R.id.qrcopy).setOnClickListener {
            copyToClipboard(this,url)
        }
        findViewById<ImageView>(R.id.qrshare).setOnClickListener {
            shareData(url)
        }
        findViewById<AdvancedWebView>(R.id.advWebView).setListener(this@WebViewActivity, object : AdvancedWebView.Listener {

            // Inside these callbacks the url parameter is the page being loaded and shadows the
            // activity's field.
            override fun onPageStarted(url: String?, favicon: Bitmap?) {
                findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
            }

            override fun onPageFinished(url: String?) {
                findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
            }

            override fun onPageError(errorCode: Int, description: String?, failingUrl: String?) {
                Log.e(TAG, "onPageError: "+description );
                // Non-network schemes are handed to an external app
                if(URLUtil.isNetworkUrl(failingUrl)){
                    return;
                }else{
                    try {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse(failingUrl)
                        startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        Log.e("AndroiRide", e.toString())
                    }
                }
            }

            override fun onDownloadRequested(url: String?, suggestedFilename: String?, mimeType: String?, contentLength: Long, contentDisposition: String?, userAgent: String?) {
            }

            override fun onExternalPageRequest(url: String?) {
            }

        })
        findViewById<AdvancedWebView>(R.id.advWebView).loadUrl(url)
    }

    override fun onResume() {
        super.onResume()
        findViewById<AdvancedWebView>(R.id.advWebView).onResume()
    }

    override fun onPause() {
        // The web view is paused, and in onDestroy destroyed, before the matching super call runs.
        findViewById<AdvancedWebView>(R.id.advWebView).onPause()
        super.onPause()
    }

    override fun onDestroy() {
        findViewById<AdvancedWebView>(R.id.advWebView).onDestroy()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Forwarding lets the web view receive results of activities it started itself.
        findViewById<AdvancedWebView>(R.id.advWebView).onActivityResult(requestCode, resultCode, intent)
    }

    override fun onBackPressed() {
        // Back always closes the activity rather than stepping back through the web view's page
        // history.
        finish()
    }

    private fun shareData(data: String) {
        val packageName: String = packageName
        val share_appIntent = Intent()
        share_appIntent.action = Intent.ACTION_SEND
        // The shared text is the address, a blank line and a fixed download message, sent as
        // text/plain to whichever app the user picks.
        share_appIntent.putExtra(
            Intent.EXTRA_TEXT, data +
                    "\n " +
                    "\n Generated from SHARE Go app, " +
                    "to scan and create your own QR codes download: " +
                    "https://play.google.com/store/apps/details?id=com.example.scanapp"
        )
        share_appIntent.type = "text/plain"
        this.startActivity(share_appIntent)
    }
    private fun copyToClipboard(context: Context, text: CharSequence) {
        // Any failure getting the clipboard or setting the clip is printed, and then no toast is
        // shown.
        try {
            val clipboard = context
                .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("label", text)
            clipboard.setPrimaryClip(clip)
            Toast.makeText(context, "Copied to Clipboard", Toast.LENGTH_LONG).show()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
