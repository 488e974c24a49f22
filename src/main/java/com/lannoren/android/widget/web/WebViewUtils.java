/*
 * Expands a page URL for the WebView. It appends the user token, store id, fixed
 * os/platform/device fields, a millisecond timestamp and the Wi-Fi flag as query parameters. A
 * relative path gets the configured server URL in front.
 */
package com.lannoren.android.widget.web;

import android.text.TextUtils;

import com.lannoren.android.core.NDBApplication;
import com.lannoren.android.utilities.NetWorkUtil;

/**
 * 拼接H5链接
 */
public class WebViewUtils {

    /**
     * @param url
     * @return 拼接H5链接
     */
    public static String jointHtml5Url(String url) {
        // The separator is "&" only when the URL already has a query, otherwise "?". For example,
        // "a?x=1" becomes "a?x=1&token=…" and "page" becomes "page?token=…".
        url = !TextUtils.isEmpty(url) && url.contains("?") ? url + "&" : url + "?";
        url += String.format("token=%s&storeId=%s&os=%s&platForm=%s&deviceType=%s&time=%s&wifi=%s",
                NDBApplication.getApplication().getApplicationConfig().getUserToken(),
                NDBApplication.getApplication().getApplicationConfig().getStoreId(),
                "android",
                "B",
                "APP",
                getTime(),
                NetWorkUtil.isWifi(NDBApplication.getApplication()));
        //相对路径（需要拼接）
        if (!url.contains("http://") && !url.contains("https://")) {
            // 如果URL以斜杠开头，截取掉
            if (url.startsWith("/", 0)) {
                // The slash is dropped before the server URL is prepended. For example,
                // "/h5/list?…" becomes serverUrl + "h5/list?…".
                url = url.substring(1);
            }
            url = String.format("%s%s", NDBApplication.getApplication().getApplicationConfig().getServerUrl(), url);
        }
        return url;
    }

    /**
     * @return long Time
     */
    public static String getTime() {
        // Epoch milliseconds written as a decimal string, so each call gives a different time
        // parameter.
        long time = System.currentTimeMillis();
        String result = String.valueOf(time);
        return result;
    }
}
