/*
 * Declares one Retrofit GET call for a user's stories, parsed into Root. The caller passes the
 * full URL through @Url, which replaces the base URL, and supplies the Cookie header value, while
 * the fixed headers below identify the request as an iPhone client.
 */
package com.calvetec.alldownloader.apiclient

import com.calvetec.alldownloader.model.instauserstories.Root

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Url

interface StoriesService {
    @Headers(
        "Content-Type:application/json;charset=utf-8",
        "Host:i.instagram.com",
        "Accept:application/json",
        "Connection:keep-alive",
        "X-IG-Capabilities:3wo=",
        "Accept-Language:en-US;q=1",
        "User-Agent:Instagram 9.5.1 (iPhone9,2; iOS 10_0_2; en_US; en-US; scale=2.61; 1080x1920)"
    )
    @GET
    fun getUserStories(@Url url: String, @Header("Cookie") content: String): Call<Root>
}
