/*
 * Shows the privacy_url string resource in a WebView; the back icon finishes the activity.
 */
package com.calvetec.shareme.activity

import android.os.Bundle
import android.webkit.WebViewClient
import com.calvetec.shareme.R
import com.calvetec.shareme.databinding.ActivityPrivacyPolicyBinding

/**
 * The privacy policy page (privacy_url) in a plain WebView; back closes the screen.
 */
class PrivacyPolicyActivity : BasicActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityPrivacyPolicyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.icBack.setOnClickListener {
            finish()
        }
        // With a plain WebViewClient set, pages and the links in them load inside this WebView
        // instead of being handed to another app.
        binding.webView.webViewClient = WebViewClient()
        binding.webView.loadUrl(getString(R.string.privacy_url))
    }
}
