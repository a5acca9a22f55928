/*
 * Registers or updates the user with the feed server in one asynchronous call. It builds the
 * request with BaseAPICallObject.getBaseObjectWithAuth, encrypts it under the session's AES key
 * and hands it to AuthSocket.postData. The decrypted answer or the error is logged.
 * AuthSocket.start must have completed first: AuthSocket.Instance() and SessionUser.getPrivateKey
 * both throw before that.
 */
package com.calvetec.newsfeedsdk.apicalls

import com.calvetec.newsfeedsdk.Constants
import com.calvetec.newsfeedsdk.encryption.AESCBCPKCS5Encryption
import com.calvetec.newsfeedsdk.encryption.AuthSocket
import com.calvetec.newsfeedsdk.encryption.LogDetail
import com.calvetec.newsfeedsdk.encryption.SessionUser

import okhttp3.Call

import java.io.IOException
import java.nio.charset.StandardCharsets

/**
 * Registers the parent app's user (the userDetail and deviceDetail every request carries) with
 * the feed server.
 */
class ApiCreateOrUpdateUser {
    fun createOrUpdateUser() {
        val builtRequestBody = BaseAPICallObject().getBaseObjectWithAuth(
            "POST",
            Constants.API_CREATE_OR_UPDATE_USER,
            ArrayList(),
            ArrayList()
        )
        // The server key is read once and used both to derive the AES key and as the message
        // suffix, so both halves of the message match.
        val serverPublicKey = SessionUser.Instance().publicKey
        val aes = AESCBCPKCS5Encryption().getInstance(SessionUser.Instance().getPrivateKey(serverPublicKey))
        // The wire form is "<Base64 of IV and cipher text>.<server key>". Standard Base64 has no
        // '.', so the first dot splits the two parts.
        val dataToBeSend = aes.encrypt(builtRequestBody.toString().toByteArray(StandardCharsets.UTF_8)) + "." + serverPublicKey
        AuthSocket.Instance().postData(dataToBeSend, object : ResponseListener {
            // This runs on OkHttp's worker thread, because postData does not switch threads.
            override fun onSuccess(apiUrl: String, response: String, timeStamp: Long) {
                LogDetail.LogD("ApiCreateOrUpdateUser $apiUrl", response)
            }

            override fun onError(call: Call, e: IOException) {
                // Failures are only logged and not retried.
                LogDetail.LogEStack(e)
            }
        })
    }
}
