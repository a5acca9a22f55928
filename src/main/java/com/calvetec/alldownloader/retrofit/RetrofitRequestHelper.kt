/*
 * Builds and caches one Retrofit instance for the Instagram base URL, with five-minute connect and
 * read timeouts. Both getters share the same lateinit field, so whichever runs first on an
 * instance decides the client. If getClient runs first, there is no body logging and Gson is not
 * lenient. If getUserDetails runs first, both are added.
 */
package com.calvetec.alldownloader.retrofit

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitRequestHelper {

    private lateinit var retrofit: Retrofit

    /**
     * Lenient parsing accepts relaxed JSON syntax; only getUserDetails passes it to its converter.
     */
    var gson: Gson = GsonBuilder().setLenient().create()

    fun getClient(): Retrofit {

        if (!this::retrofit.isInitialized) {
            val client: OkHttpClient = OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.MINUTES)
                .readTimeout(5, TimeUnit.MINUTES)
                .build()
            retrofit = Retrofit.Builder()
                .client(client)
                .baseUrl("https://www.instagram.com/")
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        }
        return retrofit
    }

    fun getUserDetails(): Retrofit {
        val httpLoggingInterceptor = HttpLoggingInterceptor()
        httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        // Keep session cookies out of the request log
        httpLoggingInterceptor.redactHeader("Cookie")
        // If the instance already exists, the interceptor built above goes unused.
        if (!this::retrofit.isInitialized) {
            val client = OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.MINUTES)
                .addInterceptor(httpLoggingInterceptor)
                .readTimeout(5, TimeUnit.MINUTES)
                .build()
            retrofit = retrofit2.Retrofit.Builder()
                .client(client)
                .baseUrl("https://www.instagram.com/")
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(gson)
                )
                .build()
        }
        return retrofit
    }


}
