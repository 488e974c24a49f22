/*
 * Builds Retrofit proxies for the chat server, with RxJava2 adapters so service methods can return
 * Rx types.
 */
package com.nc.any800.module;

import com.lannoren.android.core.ApplicationConfigImpl;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/** 聊天后台（JTALKSERVERURL）的 Retrofit 接口 */
public class HttpModule {
    private static final HttpModule sInstance = new HttpModule();

    public static HttpModule getSharedInstance() {
        return sInstance;
    }

    public <T> T createIMRetrofit(Class<T> service) {
        // A fresh client on every call gives each service its own connection pool; connects time
        // out at 15 s and reads at 60 s.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
        // The host is read on each call, so a changed JTALKSERVERURL applies to services created
        // afterwards.
        return new Retrofit.Builder()
                .baseUrl("http://" + ApplicationConfigImpl.JTALKSERVERURL + "/")
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(service);
    }
}
