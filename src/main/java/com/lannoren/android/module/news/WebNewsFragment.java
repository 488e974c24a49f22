/*
 * Shows a news web page whose address is fetched from the server on lazy load, then loaded into
 * the inherited web view and cached in user preferences. The same fetch replaces the address that
 * the search bar opens, which otherwise keeps the built-in default.
 */
package com.lannoren.android.module.news;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.lannoren.android.bean.ext.DTONewsH5Url;
import com.lannoren.android.module.profile.UserPreference;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.net.impl.RestApi;
import com.lannoren.android.utilities.QuickClickInterceptor;
import com.lannoren.android.utilities.Trace;
import com.lannoren.android.widget.web.WebViewActivity;
import com.lannoren.android.widget.web.WebViewFragment;

/**
 * 新闻 WEB 页面.
 */
public class WebNewsFragment extends WebViewFragment {

    private static String PREF_CACHE_LAST_URL = "pref_cache_last_url";

    /**
     * Default search address, used until a fetch returns a non-empty query address.
     */
    private String searchUrl = "http://www.sounong.net/cerulean/comp.jsp?q=&btnGY=&order=date&btnGo=&btnQG=&searchtype=1&init=true&pn=0";

    /**
     * The empty body means this fragment takes no action of its own for internal links.
     */
    @Override
    protected void openInternalLink(WebView view, String url) {
    }

    @Override
    protected void onInitializeView(View rootView) {
        super.onInitializeView(rootView);

        mSearchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                QuickClickInterceptor.interceptQuickClick(view);
                // Opens whatever searchUrl holds at click time, so the result depends on whether a
                // fetch has already succeeded.
                WebViewActivity.launchWebViewActivityWithoutTitle(getActivity(), searchUrl, "搜农");
            }
        });
    }

    @Override
    protected void lazyLoad() {
        fetchNewsUrlFromCloud();
    }

    /**
     * 从云端获取新闻URL.
     */
    private void fetchNewsUrlFromCloud() {
        RestApi.get().queryBH5PageUrl(new RequestCallback<DTONewsH5Url>() {
            @Override
            public void onSuccess(Object tag, DTONewsH5Url dto) {
                String newsURL = dto.getFromBH5PageUrl();
                searchUrl = dto.getFromBH5QueryUrl();
                // An empty or null query address from the server falls back to the default instead
                // of leaving searchUrl blank.
                if (TextUtils.isEmpty(searchUrl)) {
                    searchUrl = "http://www.sounong.net/cerulean/comp.jsp?q=&btnGY=&order=date&btnGo=&btnQG=&searchtype=1&init=true&pn=0";
                }
                WebNewsFragment.super.loadUrl(newsURL);
                // Saved only after a successful fetch. On error nothing is loaded or cached, and
                // searchUrl keeps its previous value.
                UserPreference.getInstance().saveString(PREF_CACHE_LAST_URL, newsURL);
            }

            @Override
            public void onResponseError(int errorCode, String message) {
                Trace.e("queryBH5PageUrl：" + message);
            }
        });
    }
}
