package com.calvetec.alldownloader.apiclient

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The popular-videos backend of the host app, which sends the app's id and the user's id with every
 * request. Its address is the setting shareme.server.url.
 */
object APIClient {
    @JvmStatic
    fun getClient(appId: String, userId: String): Retrofit {
        val client = OkHttpClient.Builder()
            .addInterceptor { chain ->
                chain.proceed(chain.request().newBuilder().header("appId", appId).header("userId", userId).build())
            }
            .build()
        return Retrofit.Builder()
            .baseUrl(System.getProperty("shareme.server.url", "http://localhost:8765/"))
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .build()
    }
}
