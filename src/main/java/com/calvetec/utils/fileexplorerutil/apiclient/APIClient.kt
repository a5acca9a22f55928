/*
 * Builds a new Retrofit instance on every call. It reads the server from a system property,
 * returns RxJava 3 Observables and parses JSON with Gson.
 */
package com.calvetec.utils.fileexplorerutil.apiclient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object APIClient {
    /** The setting that points the trends client at its server. */
    private const val URL_PROPERTY = "shareme.server.url"
    /**
     * Used when the property is unset; it ends with "/", as Retrofit requires of base URLs.
     */
    private const val DEFAULT_URL = "http://localhost:8765/"

    @JvmStatic
    fun getClient(): Retrofit = Retrofit.Builder()
        .baseUrl(System.getProperty(URL_PROPERTY, DEFAULT_URL)!!)
        .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
}
