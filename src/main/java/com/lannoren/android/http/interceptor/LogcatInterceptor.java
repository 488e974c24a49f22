/*
 * OkHttp interceptor whose intercept returns null without calling chain.proceed.
 */
package com.lannoren.android.http.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class LogcatInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return null;
    }
}
