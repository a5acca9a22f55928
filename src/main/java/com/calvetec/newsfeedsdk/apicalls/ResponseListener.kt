/*
 * Callbacks for an OkHttp request: the response text with its URL and timestamp, or the failed
 * Call with its IOException.
 */
package com.calvetec.newsfeedsdk.apicalls

import java.io.IOException

import okhttp3.Call

interface ResponseListener {

    fun onSuccess(apiUrl: String,response: String, timeStamp: Long)
    fun onError(call: Call, e: IOException)
}
