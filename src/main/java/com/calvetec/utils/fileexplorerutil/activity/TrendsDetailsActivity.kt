/*
 * Shows the page named by the "url" extra in an AdvancedWebView and reports the visit to Firebase
 * Analytics. The activity registers itself as the web view's listener, so the page callbacks show
 * a progress bar while a page loads and hide it when loading ends or fails. Lifecycle events are
 * forwarded to the web view. Back either leaves normally or, when nothing sits below this screen
 * in the task, opens the host app's main screen.
 */
package com.calvetec.utils.fileexplorerutil.activity

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.calvetec.utils.fileexplorerutil.R
import com.google.firebase.analytics.FirebaseAnalytics

import im.delight.android.webview.AdvancedWebView

class TrendsDetailsActivity : AppCompatActivity() , AdvancedWebView.Listener {

    private var webView: AdvancedWebView? = null
    private var ivBack: AppCompatImageView? = null
    private var tvBroken: AppCompatTextView? = null
    private var progress: ProgressBar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_trend_details)
        webView = findViewById(R.id.webView)
        ivBack = findViewById(R.id.ivBack)
        tvBroken = findViewById(R.id.tvBroken)
        progress = findViewById(R.id.progress)
        // Registers this activity for the page callbacks below, which drive the progress bar.
        webView?.setListener(this, this)
        webView?.setMixedContentAllowed(true)

        // Nothing is loaded when the extra is absent, leaving the page blank.
        if (intent.getStringExtra("url") != null) {
            webView?.loadUrl(intent.getStringExtra("url")!!)
        }

        webView?.settings?.javaScriptEnabled = true
        webView?.settings?.domStorageEnabled = true
        webView?.settings?.databaseEnabled = true

        ivBack?.setOnClickListener { onBackPressed() }

        // The event "TrendingClicked" carries the URL under "query" and the "source" extra when
        // present; it is logged even if no URL was given.
        val bundle = Bundle()
        if (intent.hasExtra("url")) bundle.putString("query", intent.getStringExtra("url"))
        if (intent.hasExtra("source")) bundle.putString(
            "source",
            intent.getStringExtra("source")
        )
        FirebaseAnalytics.getInstance(this).logEvent("TrendingClicked", bundle)
    }


    override fun onPageStarted(url: String?, favicon: Bitmap?) {
        progress!!.visibility = View.VISIBLE
    }

    /**
     * A finished page and a failed page both hide the progress bar, so it cannot stay visible
     * after either outcome.
     */
    override fun onPageFinished(url: String?) {
        progress!!.visibility = View.GONE
    }

    override fun onPageError(errorCode: Int, description: String?, failingUrl: String?) {
        progress!!.visibility = View.GONE
    }

    /**
     * Downloads and requests for external pages are ignored.
     */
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

    override fun onResume() {
        super.onResume()
        webView?.onResume()
    }

    /**
     * The web view is paused before the activity's own onPause and destroyed before onDestroy.
     */
    override fun onPause() {
        webView?.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        webView?.onDestroy()
        super.onDestroy()
    }



    override fun onBackPressed() {
        try {
            if (isTaskRoot) {// no activity below this one: open the host app's main screen
                // The main screen is looked up by class name at run time; if it cannot be found or
                // started, the exception is caught and printed, and this screen stays open.
                val aClass = Class.forName("com.calvetec.shareme.activity.MainActivity")
                startActivity(Intent(this, aClass).putExtra("fromSticky", "true"))
                finish()
            } else {
                super.onBackPressed()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
