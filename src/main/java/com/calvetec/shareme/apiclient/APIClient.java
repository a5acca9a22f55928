package com.calvetec.shareme.apiclient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the app's own backend (web-share pairing). Its base URL is the setting
 * shareme.server.url, default the replacement server on this machine.
 */
public class APIClient {
    static final String URL_PROPERTY = "shareme.server.url";
    static final String DEFAULT_URL = "http://localhost:8765/";

    public static Retrofit getClient() {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty(URL_PROPERTY, DEFAULT_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
