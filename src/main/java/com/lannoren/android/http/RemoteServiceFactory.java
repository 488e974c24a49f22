/*
 * Builds a Retrofit implementation of any service interface, with a fresh OkHttpClient on each
 * call. Every request passes one interceptor that reads the current header values from the
 * application's RestHeaderConfig at send time. The custom converter factory turns response bodies
 * into return types, and the RxJava2 adapter lets service methods return Rx types.
 */
package com.lannoren.android.http;

import android.content.Context;

import com.lannoren.android.core.ApplicationConfig;
import com.lannoren.android.core.NDBApplication;
import com.lannoren.android.core.RestHeaderConfig;
import com.lannoren.android.http.converter.NDBResponseConverterFactory;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * 创建Retrofit接口：地址为服务器网关目录（{@link ApplicationConfig#getServerUrl()} + "wccserver/server/"），
 * 请求头同Volley请求（Login-Token、Device-Type、POSID、STOREID），响应只取result.
 */
public class RemoteServiceFactory {

    public static <T> T create(Context context, Class<T> serviceClass) {
        final ApplicationConfig config = NDBApplication.getApplication().getApplicationConfig();
        // Each call builds a new client with its own connection pool and dispatcher, so callers
        // should keep the returned service instead of creating one per request.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // Read inside intercept rather than once at creation, so a login or store
                        // change after create still reaches later requests.
                        RestHeaderConfig headers = config.getRestHeaderConfig();
                        Request.Builder builder = chain.request().newBuilder();
                        // Token, POS and store headers are added only when non-null; header()
                        // replaces any value a service method already set under the same name.
                        if (headers.getAccessTokenHeader() != null) {
                            builder.header("Login-Token", headers.getAccessTokenHeader());
                        }
                        // Always sent as the enum constant's name; getDeviceTypeHeader must not
                        // return null, or name() throws and the request fails.
                        builder.header("Device-Type", headers.getDeviceTypeHeader().name());
                        if (headers.getPosIdHeader() != null) {
                            builder.header("POSID", headers.getPosIdHeader());
                        }
                        if (headers.getStoreIdHeader() != null) {
                            builder.header("STOREID", headers.getStoreIdHeader());
                        }
                        return chain.proceed(builder.build());
                    }
                })
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(config.getServerUrl() + "wccserver/server/")
                .client(client)
                .addConverterFactory(NDBResponseConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        return retrofit.create(serviceClass);
    }
}
