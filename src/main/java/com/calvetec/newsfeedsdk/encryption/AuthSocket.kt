/*
 * Runs the SDK's two exchanges with the server over one OkHttp client. start must run first: it
 * registers this object as the shared instance, sets up SpUtil, stores the app key and a new key
 * pair in SessionUser, and on a successful answer saves the server's public key there. postData
 * relies on that state to derive the AES key for each answer. Both calls are asynchronous, and
 * their callbacks run on OkHttp's threads, except onAuthSuccess.
 */
package com.calvetec.newsfeedsdk.encryption

import android.content.Context
import android.os.Handler
import android.os.Looper

import com.calvetec.newsfeedsdk.apicalls.ResponseListener
import com.calvetec.newsfeedsdk.utils.SpUtil
import com.google.gson.JsonObject
import com.google.gson.JsonParser

import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

import java.io.IOException

/**
 * The connection to the feed server. start authenticates the app by a key exchange (see
 * SessionUser) and reports success on the main thread; postData then carries the encrypted
 * requests "<cipher>.<server public key>". The server answers with the apiURL, a time stamp and
 * the answer encrypted under the session key, which postData decrypts for the listener.
 * The server's address is the setting shareme.server.url.
 */
class AuthSocket {

    interface AuthenticationSuccess {
        fun onAuthSuccess()
    }

    private val client = OkHttpClient()

    fun start(context: Context, appKey: String, authenticationSuccess: AuthenticationSuccess) {
        // Set before the request is sent, so Instance() works as soon as start returns; until then
        // it throws.
        instance = this
        SpUtil.init(context)
        val session = SessionUser.Instance()
        session.apiInternal = appKey
        val body = JsonObject()
        body.addProperty("appKey", appKey)
        // Each start replaces the key pair, so keys derived before this call no longer match the
        // new session.
        body.addProperty("publicKey", session.newKeyPair())
        post("feed/auth", body.toString(), object : Callback {
            // A network failure is only logged; onAuthSuccess never fires and publicKey keeps its
            // earlier value.
            override fun onFailure(call: Call, e: IOException) {
                LogDetail.LogEStack(e)
            }

            override fun onResponse(call: Call, response: Response) {
                response.use {
                    if (!it.isSuccessful) {
                        LogDetail.LogDE("AuthSocket", "authentication refused: " + it.code())
                        return
                    }
                    // Malformed JSON or a missing field is logged and ends the call without a
                    // callback; use still closes the response.
                    session.publicKey = try {
                        JsonParser.parseString(it.body()!!.string()).asJsonObject["publicKey"].asString
                    } catch (e: Exception) {
                        LogDetail.LogEStack(e)
                        return
                    }
                }
                // Posted to the main looper because OkHttp calls back on a worker thread; the
                // response is already closed at this point.
                Handler(Looper.getMainLooper()).post { authenticationSuccess.onAuthSuccess() }
            }
        })
    }

    fun postData(data: String, responseListener: ResponseListener) {
        post("feed/api", data, object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                responseListener.onError(call, e)
            }

            override fun onResponse(call: Call, response: Response) {
                // The body is read inside use so the response is closed afterwards; a non-2xx
                // answer becomes onError with its status code.
                val text = response.use {
                    if (!it.isSuccessful) {
                        responseListener.onError(call, IOException("feed server answered " + it.code()))
                        return
                    }
                    it.body()!!.string()
                }
                val apiUrl: String
                val data: String
                val timeStamp: Long
                try {
                    val answer = JsonParser.parseString(text).asJsonObject
                    val session = SessionUser.Instance()
                    // The key is derived from the current session each time, so an answer that
                    // arrives after a new start is decrypted with the new session's key.
                    val aes = AESCBCPKCS5Encryption().getInstance(session.getPrivateKey(session.publicKey))
                    apiUrl = answer["apiURL"].asString
                    data = aes.decrypt(answer["data"].asString)
                    timeStamp = answer["timeStamp"].asLong
                } catch (e: Exception) {
                    // Parse, missing-field and decryption failures all reach the listener as an
                    // IOException.
                    responseListener.onError(call, IOException(e))
                    return
                }
                // Called outside the try, so an exception thrown by the listener is not reported
                // as onError.
                responseListener.onSuccess(apiUrl, data, timeStamp)
            }
        })
    }

    private fun post(path: String, body: String, callback: Callback) {
        // path is appended directly, so the base setting must end with '/'.
        val url = System.getProperty("shareme.server.url", "http://localhost:8765/") + path
        client.newCall(
            Request.Builder().url(url)
                .post(RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), body)).build()
        ).enqueue(callback)
    }

    companion object {
        private var instance: AuthSocket? = null

        /**
         * Throws NullPointerException until start has run.
         */
        fun Instance(): AuthSocket = instance!!
    }
}
