package com.mc.weather.everyday.api;

import app.internal.core.base.app.CookieHolder;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client of the API server. The base URL is the system property "api.base.url",
 * by default the stand-in on this machine (stubs/apiserver). Every caller passes type 2.
 */
public class MRRetrofitClient {
    private final ApiService service;

    public MRRetrofitClient(int type) {
        OkHttpClient client = new OkHttpClient.Builder().cookieJar(CookieHolder.INSTANCE.getCookieJar()).build();
        service = new Retrofit.Builder().baseUrl(System.getProperty("api.base.url", "http://127.0.0.1:8080/"))
                .client(client).addConverterFactory(GsonConverterFactory.create()).build().create(ApiService.class);
    }

    public ApiService getService() {
        return service;
    }
}
