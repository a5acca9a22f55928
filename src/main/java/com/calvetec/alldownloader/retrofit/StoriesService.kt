/*
 * Fetches Root from a caller-given URL, sending fixed JSON and mobile-client headers and a Cookie
 * value.
 */
package com.calvetec.alldownloader.retrofit

import com.calvetec.alldownloader.retrofit.userstories.Root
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
        "User-Agent:Instagram 9.5.1 (iPhone9,2; iOS 10_0_2; en_US; en-US; scale=2.61; 1080x1920)")
    @GET
    fun getUserStories(
        @Url url: String,
        @Header("Cookie") knockout: String
    ): Call<Root>
}
