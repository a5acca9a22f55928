package com.calvetec.newsfeedsdk.encryption

import android.util.Log

import com.calvetec.newsfeedsdk.FeedSdk

/**
 * The SDK's logging: debug lines only when the parent app initialised the SDK in debug mode,
 * since they carry decrypted requests and answers.
 */
object LogDetail {
    fun LogD(tag: String, message: String) {
        if (FeedSdk.isDebug) Log.d(tag, message)
    }

    fun LogDE(tag: String, message: String) {
        if (FeedSdk.isDebug) Log.e(tag, message)
    }

    fun LogEStack(e: Exception) {
        Log.e("FeedSdk", e.toString(), e)
    }
}
