/*
 * Exposes three executeNativeMethods overloads to page scripts through @JavascriptInterface. Each
 * one logs its arguments at debug level and forwards them, with the stored context, to the
 * application's core callback interface. Only the overload with a callback also passes resultCode
 * and catches exceptions from the forwarded call. The other two let those exceptions propagate.
 */
package com.lannoren.android.widget.web;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.lannoren.android.core.NDBApplication;

public class JsCallObject implements JsCallObjectInterface {
    private static final String TAG = "JsCallObject";
    private Context context;
    private Handler handler;

    /**
     * Passed along with callback actions. WebViewActivity.onActivityResult handles request code
     * 100, the same value.
     */
    public static final int resultCode = 100;

    public JsCallObject(Context context) {
        this.context = context;
        this.handler = new Handler();
    }

    /**
     * 从js传过来的有回调的action</br>
     *
     * @param action
     * @param callback
     */
    @Override
    @JavascriptInterface
    public void executeNativeMethods(String action, String jsonObjStr, String callback) {
        Log.d(TAG, "JS to Native action=" + action + ",parameter=" + jsonObjStr + ",callback=" + callback);
        try {
            NDBApplication.getApplication().getCoreBackCallInterface().callNativeMethods(context,action, jsonObjStr, callback, resultCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从js传过来的没有回调的action</br>
     *
     * @param action
     */
    @Override
    @JavascriptInterface
    public void executeNativeMethods(String action, String parameter) {
        Log.d(TAG, "JS to Native action=" + action + ",parameter=" + parameter);
        NDBApplication.getApplication().getCoreBackCallInterface().callNativeMethods(context, action, parameter);
    }

    @Override
    @JavascriptInterface
    public void executeNativeMethods(String action) {
        Log.d(TAG, "JS to Native action=" + action);
        NDBApplication.getApplication().getCoreBackCallInterface().callNativeMethods(context, action);
    }
}
