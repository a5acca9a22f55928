/*
 * Declares a GET whose full address comes from the url argument, sending a Cookie header and
 * parsing Root.
 */
package com.calvetec.alldownloader.retrofit

import com.calvetec.alldownloader.retrofit.userstories.Root
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Url

interface AuthenticationService {
    @GET
    fun getFriendsStories(
        @Url url: String,
        @Header("Cookie") knockout: String
    ): Call<Root>
}
