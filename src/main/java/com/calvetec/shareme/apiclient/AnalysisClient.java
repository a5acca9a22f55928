package com.calvetec.shareme.apiclient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the analysis backend (device registration, transfer and exception records), at
 * the same setting as APIClient.
 */
public class AnalysisClient {

    public static Retrofit getClient() {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty(APIClient.URL_PROPERTY, APIClient.DEFAULT_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
