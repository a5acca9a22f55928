/*
 * Fetches one post's details. It builds a request from four named parameters, encrypts it with an
 * AES cipher keyed from the session user's keys, and sends it through the AuthSocket instance. It
 * parses the JSON reply into a PostDetailsModel and reports the result only through the
 * PostDetailsResponse callback. The page number comes from the shared counter
 * Constants.postDetailPageNo, which advances only after a reply parses.
 */
package com.calvetec.newsfeedsdk.apicalls

import com.calvetec.newsfeedsdk.Constants
import com.calvetec.newsfeedsdk.encryption.AESCBCPKCS5Encryption
import com.calvetec.newsfeedsdk.encryption.AuthSocket
import com.calvetec.newsfeedsdk.encryption.LogDetail
import com.calvetec.newsfeedsdk.encryption.SessionUser
import com.calvetec.newsfeedsdk.model.PostDetailsModel
import com.calvetec.newsfeedsdk.utils.SpUtil
import com.google.common.reflect.TypeToken
import com.google.gson.GsonBuilder
import okhttp3.Call
import java.io.IOException
import java.lang.reflect.Type
import java.nio.charset.StandardCharsets

class ApiGetPostDetails() {

    private var spUtil: SpUtil = SpUtil.getSpUtilInstance()

    interface PostDetailsResponse {
        fun onSuccess(postDetailsModel: PostDetailsModel, url: String, timeStamp: Long)
        fun onFailure()
    }

    fun getPostDetailsEncrypted(
        apiUrl: String,
        postId: String,
        postSource: String,
        feedType: String,
        postDetailsResponse: PostDetailsResponse
    ) {
        // Names and values are added in matching order, so index 3 pairs page_number with the
        // counter's current value.
        val paramsList = ArrayList<String>()
        val bodyList = ArrayList<String>()
        paramsList.add("post_id")
        paramsList.add("post_source")
        paramsList.add("feed_type")
        paramsList.add("page_number")
        bodyList.add(postId)
        bodyList.add(postSource)
        bodyList.add(feedType)
        bodyList.add(Constants.postDetailPageNo.toString())

        val builtRequestBody = BaseAPICallObject().getBaseObjectWithAuth(
            "GET",
            apiUrl,
            paramsList,
            bodyList
        )

        LogDetail.LogDE("Test Data",builtRequestBody.toString())

        val serverPublicKey = SessionUser.Instance().publicKey
        // serverPublicKey is read once and used both to derive the cipher key and as the suffix of
        // the payload, so the two always match.
        val aes = AESCBCPKCS5Encryption().getInstance(SessionUser.Instance().getPrivateKey(serverPublicKey))
        // Payload is the encrypted request followed by the public key used to derive the cipher key
        val dataToBeSend = aes.encrypt(builtRequestBody.toString().toByteArray(StandardCharsets.UTF_8)) + "." + serverPublicKey

        LogDetail.LogD("Data to be Sent -> ", dataToBeSend)
        AuthSocket.Instance().postData(dataToBeSend, object : ResponseListener {
            override fun onSuccess(apiUrl: String, response: String,timeStamp : Long) {
                LogDetail.LogDE("ApiGetPostDetails $apiUrl", response.toString())
                val gson = GsonBuilder().create()
                val type: Type =
                    object : TypeToken<PostDetailsModel>() {}.type
                // If the reply does not parse, the callback calls onFailure and returns before the
                // page counter moves, so the next call asks for the same page again.
                val requestObject: PostDetailsModel = try {
                    gson.fromJson(
                        response.toString(),
                        type
                    )
                } catch (e: Exception) {
                    LogDetail.LogEStack(e)
                    try {
                        postDetailsResponse.onFailure()
                    } catch (ex: Exception) {
                        LogDetail.LogEStack(ex)
                    }
                    return
                }
                // The counter advances before onSuccess runs, so a caller reading it there already
                // sees the next page; a reply to page 1 leaves it at 2.
                Constants.postDetailPageNo++
                try {
                    // Here apiUrl is the listener's parameter, which shadows the method's
                    // argument. Exceptions thrown by the caller's handler are logged so they do
                    // not escape into the socket callback.
                    postDetailsResponse.onSuccess(
                        requestObject,
                        "https://feeds.newsfeed.example$apiUrl",
                        timeStamp
                    )
                } catch (e: Exception) {
                    LogDetail.LogEStack(e)
                }
            }

            // On an I/O error the page counter stays unchanged, and the log uses the method's
            // apiUrl.
            override fun onError(call: Call, e: IOException) {
                try {
                    LogDetail.LogDE("ApiGetPostDetails $apiUrl", e.toString())
                    postDetailsResponse.onFailure()
                } catch (e: Exception) {
                }
            }
        })
    }

    private fun handleApiError(throwable: Throwable) {
        throwable.message?.let { LogDetail.LogDE(ApiCreateOrUpdateUser::class.java.simpleName, "handleApiError: $it") }
    }
}
