/*
 * Hosts an NDBWebView that opens a single H5 page taken from the fragment arguments.
 * onHandleArguments stores the URL, and initEventAndData binds the views and loads it only if a
 * URL was stored by then. The page loads through WebViewUtils.jointHtml5Url, with the user token
 * also sent as a header. The shared WebViewClient keeps every followed link inside this WebView.
 * It re-checks the network on each page start, switching between the web content and a failure
 * layout that offers a reload. NDBWebView progress callbacks arrive in onChange and drive the
 * progress bar.
 */
package com.lannoren.android.widget.web;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.alipay.android.phone.mrpc.core.NetworkUtils;
import com.lannoren.android.core.BaseFragment;
import com.lannoren.android.core.NDBApplication;
import com.lannoren.android.core.R;
import com.lannoren.android.utilities.Trace;
import com.lannoren.android.widget.NetWorkFailureLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * desc（功能介绍）WebViewFragment
 */
public class WebViewFragment extends BaseFragment implements NDBWebView.IProcessChange {

    /**
     * key
     */
    public static final String KEY_URL = "url";

    protected LinearLayout mSearchLayout;

    private NDBWebView mNdbWebView;

    private LinearLayout mTitleLayout;

    private NDBWebProgress mNdbWebProgress;

    private String mUrl;
    private NetWorkFailureLayout netWorkFailureLayout;

    /**
     * @param url 要打开的链接
     * @return WebViewFragment
     */
    public static WebViewFragment newInstance(String url) {
        // The URL travels in the arguments Bundle under KEY_URL, so Android hands it back through
        // the arguments when it recreates the fragment.
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString(WebViewFragment.KEY_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int inflateContentView() {
        return R.layout.u_web_detail_main;
    }

    @Override
    protected void onInitializeView() {
    }

    @Override
    protected void onInitializeView(View view) {
        initEventAndData(view);
    }

    @Override
    protected void onHandleArguments(Bundle argument) {
        super.onHandleArguments(argument);
        // getString returns null when the key is absent; initEventAndData then skips loading
        // because TextUtils.isEmpty(null) is true.
        this.mUrl = argument.getString(KEY_URL);
    }

    /**
     * assignViews
     *
     * @param view view
     */
    protected void initEventAndData(View view) {
        mNdbWebProgress = (NDBWebProgress) view.findViewById(R.id.processbar);
        mNdbWebView = (NDBWebView) view.findViewById(R.id.webView);
        mSearchLayout = (LinearLayout) view.findViewById(R.id.sreach_layout);
        mTitleLayout = (LinearLayout) view.findViewById(R.id.title_layout);
        netWorkFailureLayout = (NetWorkFailureLayout) view.findViewById(R.id.net_work_layout);
        mTitleLayout.setVisibility(View.VISIBLE);
        // Registers this fragment so page progress reaches onChange. The client is set before
        // loadUrl so that the first page start already runs the network check.
        mNdbWebView.setProcessChange(this);
        mNdbWebView.setWebViewClient(webViewClient);
        //加载地址
        if (!TextUtils.isEmpty(mUrl)) {
            loadUrl(mUrl);
        }
    }

    /**
     * mUrl keeps the URL as the caller passed it, so getUrl returns the short form and not the
     * expanded one. The token is sent twice: once as a query parameter added by jointHtml5Url and
     * once as the "token" request header.
     */
    protected void loadUrl(String url) {
        mUrl = url;
        String fullUrl = WebViewUtils.jointHtml5Url(url);
        Trace.e("url: " + url);
        Map<String, String> extraHeaders = new HashMap<>();
        extraHeaders.put("token", NDBApplication.getApplication().getApplicationConfig().getUserToken());
        mNdbWebView.loadUrl(fullUrl, extraHeaders);
    }

    public String getUrl() {
        return mUrl;
    }

    WebViewClient webViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true stops the WebView from handling the link itself; openInternalLink
            // loads it instead. That plain loadUrl adds neither the joined query parameters nor
            // the token header.
            mNdbWebProgress.show();
            Trace.e("shouldOverrideUrlLoading mUrl: " + url);
            openInternalLink(view, url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            //判断网络是否可用
            isNetWork();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (onLoadFinishListener != null) {
                onLoadFinishListener.onLoadFinish();
            }
        }
    };

    /**
     * Subclasses can override this to send some links elsewhere; the default keeps them in the
     * same WebView.
     */
    protected void openInternalLink(WebView webView, String url) {
        webView.loadUrl(url);
    }

    /**
     * At 100 the bar is hidden after a 200 ms delay, so the full bar stays briefly visible. For
     * example, 60 keeps it shown and 100 hides it 200 ms later. The null check covers progress
     * that arrives before the views are bound.
     */
    @Override
    public void onChange(int prcent) {
        if (mNdbWebProgress != null) {
            mNdbWebProgress.setProgress(prcent);
            if (prcent == 100) {
               mNdbWebProgress.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                       mNdbWebProgress.setVisibility(View.GONE);
                    }
                }, 200);
            } else {
                mNdbWebProgress.setVisibility(View.VISIBLE);
            }
        }
    }

    private OnLoadFinishListener onLoadFinishListener;

    public static interface OnLoadFinishListener {
        void onLoadFinish();
    }

    /**
     * 是否有网络
     */
    private void isNetWork() {
        // getActivity() is null while the fragment is detached, and in that case nothing changes.
        if (getActivity() != null) {
            boolean isNetWork = NetworkUtils.isNetworkAvailable(getActivity());
            if (isNetWork) {
                mNdbWebView.setVisibility(View.VISIBLE);
                mNdbWebProgress.setVisibility(View.VISIBLE);
                netWorkFailureLayout.setVisibility(View.GONE);
            } else {
                mNdbWebView.setVisibility(View.GONE);
                mNdbWebProgress.setVisibility(View.GONE);
                netWorkFailureLayout.setVisibility(View.VISIBLE);
                // The reload callback is replaced each time the network is found missing.
                // Reloading hides the failure layout and reloads the WebView's current page.
                netWorkFailureLayout.setNetWorkFailureInterface(new NetWorkFailureLayout.NetWorkFailureInterface() {
                    @Override
                    public void reload() {
                        mNdbWebView.setVisibility(View.VISIBLE);
                        mNdbWebView.setVisibility(View.VISIBLE);
                        netWorkFailureLayout.setVisibility(View.GONE);
                        mNdbWebView.reload();
                    }
                });
            }
        }
    }
}
