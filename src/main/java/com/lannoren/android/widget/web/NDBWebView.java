/*
 * WebView preset for pages that use JavaScript and DOM storage, scaled to fit the screen width,
 * that forwards load progress to an optional listener.
 */
package com.lannoren.android.widget.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * 应用内网页：打开 JavaScript 与本地存储，把加载进度交给 IProcessChange。
 */
public class NDBWebView extends WebView {

    public interface IProcessChange {
        void onChange(int prcent);
    }

    private IProcessChange mProcessChange;

    public NDBWebView(Context context) {
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public NDBWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Wide viewport with overview mode lays the page out at its declared width and zooms out
        // to fit it.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // This client is the only route to the listener; setting another WebChromeClient stops
        // progress reports.
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Read on every callback, so the listener can be set or replaced after loading has
                // begun; progress runs from 0 to 100.
                if (mProcessChange != null) {
                    mProcessChange.onChange(newProgress);
                }
            }
        });
    }

    public void setProcessChange(IProcessChange processChange) {
        mProcessChange = processChange;
    }
}
