/*
 * Implements the WebView DownloadListener callback, which the WebView invokes with a download's
 * URL, user agent, content disposition, MIME type and length.
 */
package com.lannoren.android.widget.web;

import android.webkit.DownloadListener;

/**
 * Function（功能）: WEBVIEW 文件下载监听
 */
public class WebViewDownLoadListener implements DownloadListener {
    @Override
    public void onDownloadStart(final String url,
                                String userAgent, final String contentDisposition,
                                final String mimetype, long contentLength) {
    }
}
