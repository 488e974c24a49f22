/*
 * OkHttp interceptor whose intercept reads the chain's request, discards it and returns null
 * without proceeding.
 */
package com.lannoren.android.http.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 服务器别名拦截器
 *
 */

public class ServerNameInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        chain.request();
        return null;
    }
}
