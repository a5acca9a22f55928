/*
 * Wraps AdvancedWebView with its own WebViewClient and WebChromeClient, both set in init. The
 * client forwards each loaded resource to the Listener and filters navigation by host. The chrome
 * client forwards progress to ProgressUpdate, and onScrollChanged forwards scroll offsets to a
 * callback. setListener stores the listener here and also hands it to the base class. The
 * permitted host list starts empty, which lets every URL that has a host through.
 */
package com.calvetec.alldownloader.util

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import im.delight.android.webview.AdvancedWebView

/**
 * The downloader's web view: AdvancedWebView that also reports the resources a page loads and its
 * load progress, keeps navigation to the permitted hosts (others go to onExternalPageRequest), and
 * reports scrolling.
 */
class MyAdvancedWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AdvancedWebView(context, attrs) {

    interface Listener : AdvancedWebView.Listener {
        fun onLoadResource(view: WebView?, url: String?)
    }

    interface ProgressUpdate {
        fun updateProgress(webView: WebView?, progress: Int)
    }

    private var listener: Listener? = null
    private var progressUpdate: ProgressUpdate? = null
    private val permittedHostnames = ArrayList<String>()
    private var onScrollChangedCallback: ((WebView, Int, Int, Int, Int) -> Unit)? = null

    init {
        // listener is still null while init runs, but the ?. calls read it when each callback
        // fires, so a listener set later is the one used.
        setWebViewClient(object : WebViewClient() {
            override fun onLoadResource(view: WebView?, url: String?) {
                listener?.onLoadResource(view, url)
            }

            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                val url = request.url.toString()
                // Returning false lets the web view load the permitted page itself; returning true
                // cancels the load and hands the URL to the listener instead.
                if (isPermittedUrl(request.url)) return false
                listener?.onExternalPageRequest(url)
                return true
            }
        })
        webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                progressUpdate?.updateProgress(view, newProgress)
            }
        }
    }

    fun setListener(activity: Activity, listener: Listener) {
        this.listener = listener
        // The listener is stored here first so that onLoadResource and onExternalPageRequest in
        // the client above reach the same object the base class uses.
        super.setListener(activity, listener)
    }

    fun setProgressUpdateInterface(progressUpdate: ProgressUpdate) {
        this.progressUpdate = progressUpdate
    }

    fun clearPermittedHostnames() {
        permittedHostnames.clear()
    }

    fun addPermittedHostname(hostname: String) {
        permittedHostnames.add(hostname)
    }

    fun setOnScrollChangedCallback(callback: (WebView, Int, Int, Int, Int) -> Unit) {
        onScrollChangedCallback = callback
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // The callback gets the new left and top offsets, then the old ones.
        onScrollChangedCallback?.invoke(this, l, t, oldl, oldt)
    }

    private fun isPermittedUrl(uri: Uri): Boolean {
        val host = uri.host ?: return false
        return permittedHostnames.isEmpty() || permittedHostnames.any { host == it || host.endsWith(".$it") }
    }
}
