/*
 * Builds ApiServices proxies in two ways. createApiServices makes a fresh OkHttp client with
 * 60-second read and connect timeouts on every call, and keeps that Retrofit in the public
 * retrofit field. getApiServices lazily builds one cached instance against the status/ sub-path
 * with default client settings.
 */
package com.jalvomex.natkhat.india.retrofit;

import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    public static Retrofit retrofit = null;

    public static ApiServices apiServices;

    public static ApiServices createApiServices() {
        String BASE_URL = "http://www.api-host.example/jalvomex/";
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.readTimeout(60L, TimeUnit.SECONDS);
        httpClient.connectTimeout(60L, TimeUnit.SECONDS);

        retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient.build())
                .build();

        // Each call returns a new proxy, and the static apiServices cache is left untouched.
        return retrofit.create(ApiServices.class);
    }

    public static ApiServices getApiServices() {
        if (apiServices == null) {
            // This local shadows the static retrofit field, so that field only ever holds what
            // createApiServices built.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl("http://www.api-host.example/jalvomex/status/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            apiServices = retrofit.create(ApiServices.class);
        }
        return apiServices;
    }

}
