/*
 * Builds and caches a Retrofit instance pointed at the Instagram web root, with five-minute
 * connect and read timeouts. The two accessors share one cached field, so whichever is called
 * first on an instance fixes the client: getClient uses default Gson conversion, getUserDetails
 * uses the lenient gson below and logs full bodies. Later calls to either return that same
 * instance.
 */
package com.calvetec.alldownloader.apiclient

import com.google.gson.Gson
import com.google.gson.GsonBuilder

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitRequestHelper {
    private var retrofit: Retrofit? = null
    /**
     * Lenient parsing accepts some malformed JSON that strict Gson rejects; only getUserDetails
     * uses this instance.
     */
    var gson: Gson = GsonBuilder()
        .setLenient()
        .create()

    fun getClient(): Retrofit? {
        if (retrofit == null) {
            val okHttpClient = OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.MINUTES)
                .readTimeout(5, TimeUnit.MINUTES)
                .build()
            retrofit = Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl("https://www.instagram.com/")
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        }
        return retrofit
    }

    fun getUserDetails(): Retrofit? {
        // The interceptor is attached only when this call builds the client; if retrofit already
        // exists it goes unused.
        val logging = HttpLoggingInterceptor()
        logging.level = HttpLoggingInterceptor.Level.BODY
        if (retrofit == null) {
            val okHttpClient = OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.MINUTES)
                .addInterceptor(logging)
                .readTimeout(5, TimeUnit.MINUTES)
                .build()
            retrofit = Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl("https://www.instagram.com/")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
        }
        return retrofit
    }
}
