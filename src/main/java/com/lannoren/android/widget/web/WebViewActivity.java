/*
 * Hosts a page in an NDBWebView with a title bar, a self-advancing progress bar and a no-network
 * layout, all configured by the intent extras that the static launch helpers fill. Page scripts
 * reach the activity through an object registered as "android". Their title and title-bar requests
 * are posted through mHandler to the main thread, while a stored script function and a close flag
 * change what the title bar buttons and the back key do. CustomWebViewClient sorts link clicks so
 * that only same-origin pages load in this view. A launch with an action finishes with RESULT_OK,
 * and results for request code 100 go back into the page as a script call.
 */
package com.lannoren.android.widget.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alipay.android.phone.mrpc.core.NetworkUtils;
import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.R;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.manager.SystemConfigManager;
import com.lannoren.android.utilities.LogUtils;
import com.lannoren.android.utilities.SystemUtil;
import com.lannoren.android.utilities.Trace;
import com.lannoren.android.widget.NetWorkFailureLayout;

/**
 * 网页基类<br>
 *
 */
public class WebViewActivity extends BasicActivity implements NDBWebView.IProcessChange {
    public static final String TAG = WebViewActivity.class.getName();

    public static final String KEY_URL = "url";

    public static final String KEY_TITLE = "title";

    public static final String KEY_RIGHT_DRAWABLE = "right_drawable";

    public static final String KEY_NEED_TITLE = "needTitle";

    public static final String KEY_RIGHT_TITLE = "rightTitle";

    public static final String KEY_TITLE_HIDE = "titlehide";

    public static final String KEY_ACTION = "action";

    public static final String KEY_DATA = "data";

    /**
     * These values travel in Message.arg1, not in Message.what, and select the mHandler branch.
     */
    private static final int HANDLE_INIT = 99;

    private static final int HANDLE_HIND_TITLE = 100;

    /**
     * 包括webview,进度条,无网络情况下的布局
     */
    private NDBWebView mNdbWebView;
    private NDBWebProgress mNdbWebProgress;
    private NetWorkFailureLayout mNetWorkFailureLayout;

    /**
     * Right icon id from the launch extras, where 0 means none. It is compared with the phone icon
     * when the right button is tapped.
     */
    private int drawableRes;
    /**
     * Script expression run on right-button taps. Only the page sets it, through initView, and a
     * null value from the page clears it.
     */
    private String jsFuction;
    private String titleStr;

    /**
     * Set by page scripts. When true, the left button and the back key finish the activity instead
     * of going back in the page history.
     */
    private boolean isClose = false;

    /**
     * 启动WebViewActivity，标题栏右侧显示指定图标
     *
     * @param url 待打开的原始url
     */
    public static void launchWebViewActivityWithOrignalUrl(Context context, String url, String title, int drawble) {
        // Every launch helper stores the URL after passing it through WebViewUtils.jointHtml5Url,
        // and isSameOrigin compares links against that stored form.
        Bundle bundle = new Bundle();
        bundle.putString(KEY_URL, WebViewUtils.jointHtml5Url(url));
        bundle.putString(KEY_TITLE, title);
        bundle.putInt(KEY_RIGHT_DRAWABLE, drawble);
        bundle.putBoolean(KEY_NEED_TITLE, true);

        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void launchWebViewActivity(Context context, String url, String title) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_URL, WebViewUtils.jointHtml5Url(url));
        bundle.putString(KEY_TITLE, title);
        bundle.putBoolean(KEY_NEED_TITLE, true);

        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void launchWebViewActivityWithoutTitle(Context context, String url, String title) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_URL, WebViewUtils.jointHtml5Url(url));
        bundle.putString(KEY_TITLE, title);
        // false hides the title bar in initWebView, but the title is still stored as the bar's
        // text.
        bundle.putBoolean(KEY_NEED_TITLE, false);

        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void launchWebViewActivity(Context context, String url, String title, String jsAction, int requestCode) {

        Bundle bundle = new Bundle();
        bundle.putString(KEY_URL, WebViewUtils.jointHtml5Url(url));
        bundle.putString(KEY_TITLE, title);
        // A non-empty action makes finishActivity return RESULT_OK to the caller.
        bundle.putString(KEY_ACTION, jsAction);
        bundle.putBoolean(KEY_NEED_TITLE, true);

        // context must be an Activity, because the result comes back to it through
        // startActivityForResult. Any other Context makes the cast throw ClassCastException.
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtras(bundle);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * 初始化布局
     *
     * @return 需要使用的布局ID
     */
    @Override
    protected int inflateContentView() {
        return R.layout.u_web_detail_main;
    }

    /**
     * 配置标题栏
     */
    @Override
    protected void onConfigNavigationMenu(TitleBarLayout barHandler) {
        titleStr = getIntent().getStringExtra(KEY_TITLE);
        drawableRes = getIntent().getIntExtra(KEY_RIGHT_DRAWABLE, 0);

        // A non-zero icon id shows that icon on the right, with empty right text.
        if (drawableRes != 0) {
            super.configNavigationMenu(titleStr, drawableRes, "");
        } else {
            super.configNavigationMenu(titleStr);
        }
    }

    @Override
    public void onNavigationRightClicked() {
        // Example: a stored "doShare()" becomes "javascript:doShare();" and runs in the current
        // page. The phone icon dials only when no script function is stored, using the number from
        // SystemConfigManager.
        if (!TextUtils.isEmpty(jsFuction)) {
            String jsFunction = String.format("javascript:%s;", jsFuction);
            mNdbWebView.loadUrl(jsFunction);
        } else if(drawableRes == R.drawable.user_center_phone) {
            SystemUtil.call(this, SystemConfigManager.getInstance().getPhoneNumber());
        }
    }

    @Override
    public void onNavigationLeftClicked() {
        // A page in the history is popped unless the page has set isClose. Otherwise the activity
        // finishes, returning RESULT_OK if it was launched with an action.
        if (mNdbWebView.canGoBack() && !isClose)
            mNdbWebView.goBack();
        else
            finishActivity();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwards the lifecycle so the WebView pauses and resumes its page work together with the
        // activity.
        mNdbWebView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mNdbWebView.onResume();
    }

    @Override
    protected void onViewInitialized() {
        initView();
    }

    @Override
    protected void performDataRequest() {
    }

    /**
     * 初始化UI
     */
    public void initView() {
        mNdbWebView = (NDBWebView) findViewById(R.id.webView);
        mNdbWebProgress = (NDBWebProgress) findViewById(R.id.processbar);
        mNetWorkFailureLayout = (NetWorkFailureLayout) findViewById(R.id.net_work_layout);
        initWebView();
    }

    /**
     * 初始化webview
     */
    public void initWebView() {
        // A missing extra reads as false, so the bar stays hidden unless a launch helper asked for
        // it.
        boolean needTitle = getIntent().getBooleanExtra(KEY_NEED_TITLE, false);
        if (needTitle) {
            mTitleBarLayout.setVisibility(View.VISIBLE);
        } else {
            mTitleBarLayout.setVisibility(View.GONE);
        }
        String url = getIntent().getStringExtra(KEY_URL);

        // A subclass returns true from interceptUriRequest to handle the URL itself. Nothing is
        // then loaded, and the progress listener, client and script object are never attached.
        if (!interceptUriRequest()) {
            startLoadUrl(url);
        }
    }

    /**
     * 加载网页
     *
     * @param url 加载网页链接
     */
    protected void startLoadUrl(String url) {
        mNdbWebView.loadUrl(url);
        // From here on, onChange receives the page's load progress.
        mNdbWebView.setProcessChange(this);
        mNdbWebView.setWebViewClient(new CustomWebViewClient());

        // Page scripts call the ActivityJsObject methods as window.android.
        mNdbWebView.addJavascriptInterface(new ActivityJsObject(this), "android");
    }

    /**
     * 拦截请求本地处理
     */
    protected boolean interceptUriRequest() {
        // By default nothing is intercepted.
        return false;
    }

    /**
     * h5执行改变title等
     *
     * @param bundle
     */
    private void jsInitView(Bundle bundle) {
        String titleName = bundle.getString(KEY_TITLE);
        String rightTitle = bundle.getString(KEY_RIGHT_TITLE);
        jsFuction = bundle.getString(KEY_ACTION);
        // An empty title keeps the current one. titleStr is also reused as the title when only the
        // right side changes.
        if(!TextUtils.isEmpty(titleName)) {
            titleStr = titleName;
            super.configNavigationMenu(titleStr);
        }

        if(!TextUtils.isEmpty(rightTitle)) {
            // A right title containing "分享" shows the share icon with no text, and any other text
            // becomes the right button label. An empty right title changes nothing here.
            if(rightTitle.contains("分享")) {
                super.configNavigationMenu(titleStr, R.drawable.nav_icon_share, "");
            } else {
                super.configNavigationMenu(titleStr, 0, rightTitle);
            }
        }
    }

    @Override
    public void onChange(int prcent) {
        if (mNdbWebProgress != null) {
            mNdbWebProgress.setProgress(prcent);
            // At 100 the bar hides after 200 ms. Any lower value, such as a new page's first
            // report, makes it visible again.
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

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean return_1 = true;
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                if (mNdbWebView.canGoBack()) {
                    // With history, only ACTION_UP acts. ACTION_DOWN breaks out and returns true,
                    // so neither event reaches the default back handling, and one press goes back
                    // one page or closes the activity when isClose is set.
                    if (event.getAction() != KeyEvent.ACTION_UP)
                        break;
                    if (isClose)
                        finishActivity();
                    else
                        mNdbWebView.goBack();
                } else
                    return_1 = super.dispatchKeyEvent(event);
                break;

            default:
                return_1 = super.dispatchKeyEvent(event);
        }

        return return_1;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 100 equals JsCallObject.resultCode, which accompanies callback actions from the
            // page.
            case 100:
                if (data != null) {
                    String dataJson = data.getStringExtra(KEY_DATA);

                    String action = data.getStringExtra(KEY_ACTION);

                    // The data extra is inserted as raw script text, so it must be a valid
                    // expression such as JSON. Example: action "onPick" with data {"id":1} gives
                    // javascript:onPick({"id":1});.
                    String js = String.format("javascript:%s(%s);", action, dataJson);
                    Log.d("webViewActivity", "js-----" + js);
                    mNdbWebView.loadUrl(js);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 结束页面，启动时带有action则返回RESULT_OK
     */
    private void finishActivity() {
        // The result data is the launching intent itself.
        if (!TextUtils.isEmpty(getIntent().getStringExtra(KEY_ACTION))) {
            setResult(RESULT_OK, getIntent());
        }
        finish();
    }

    /**
     * 判断是否有网络
     */
    private void isNetWork() {
        // Runs on every page start. Without a network, the page and progress bar are hidden and
        // the failure layout offers a reload, which shows them again and reloads the current page.
        boolean is = NetworkUtils.isNetworkAvailable(this);
        if (is) {
            mNdbWebView.setVisibility(View.VISIBLE);
            mNdbWebProgress.setVisibility(View.VISIBLE);
            mNetWorkFailureLayout.setVisibility(View.GONE);
        } else {
            mNdbWebView.setVisibility(View.GONE);
            mNdbWebProgress.setVisibility(View.GONE);
            mNetWorkFailureLayout.setVisibility(View.VISIBLE);
            // A new reload handler is set on every page start that finds no network.
            mNetWorkFailureLayout.setNetWorkFailureInterface(new NetWorkFailureLayout.NetWorkFailureInterface() {
                @Override
                public void reload() {
                    mNdbWebView.setVisibility(View.VISIBLE);
                    mNdbWebProgress.setVisibility(View.VISIBLE);
                    mNetWorkFailureLayout.setVisibility(View.GONE);
                    mNdbWebView.reload();
                }
            });
        }
    }

    /**
     * JavascriptInterface methods run on a WebView background thread rather than the main thread,
     * so every view change goes through mHandler as a message.
     */
    public class ActivityJsObject extends JsCallObject {

        public ActivityJsObject(Context context) {

            super(context);

        }

        @JavascriptInterface
        public void initView(String titleName, String rightTitle, String jsFuction) {
            Trace.i("js_init", "titleName = " + titleName + ", rightTitle = " + rightTitle + ", jsFunction = " + jsFuction);

            Bundle bundle = new Bundle();
            bundle.putString(KEY_TITLE, titleName);
            bundle.putString(KEY_RIGHT_TITLE, rightTitle);
            bundle.putString(KEY_ACTION, jsFuction);

            Message message = new Message();
            message.arg1 = HANDLE_INIT;
            message.setData(bundle);
            mHandler.sendMessage(message);
        }

        @JavascriptInterface
        public void isCloseCurrentWebView(boolean isClose) {
            // Written directly from the script thread and read later by the back handling on the
            // main thread.
            WebViewActivity.this.isClose = isClose;
        }

        /**
         * 隐藏标题栏
         *
         * @param ishide
         */
        @JavascriptInterface
        public void hideTitleLayout(boolean ishide) {
            Bundle bundle = new Bundle();
            bundle.putBoolean(KEY_TITLE_HIDE, ishide);
            Message message = new Message();
            message.arg1 = HANDLE_HIND_TITLE;
            message.setData(bundle);
            mHandler.sendMessage(message);
        }

    }

    /**
     * 在主线程处理h5对标题栏的操作
     */
    private Handler mHandler = new Handler() {
        // Created during activity construction, so messages are handled on the main looper. The
        // branch is chosen by arg1.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.arg1) {
                case HANDLE_INIT:
                    jsInitView(msg.getData());
                    break;
                case HANDLE_HIND_TITLE:
                    if (msg.getData().getBoolean(KEY_TITLE_HIDE)) {
                        mTitleBarLayout.setVisibility(View.GONE);
                    } else {
                        mTitleBarLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 自定义WebviewClient
     */
    private class CustomWebViewClient extends WebViewClient {
        /**
         * Always returns true, so the WebView never follows a link by itself. Only same-origin
         * URLs are loaded again, explicitly, here.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.d(TAG, url);
            try {
                // App-detail and tel: links go to whatever app handles the view intent. A failure
                // such as no matching app is caught and only printed, and the page stays as it is.
                if (url.contains("tmast://appdetails")) {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } else if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } else if (isSameOrigin(url)) {
                    view.loadUrl(url);
                } else {
                    // 其他站点的页面不在带有js接口的webview中打开，交给外部浏览器
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return true;
        }

        /**
         * 与本页面打开时的网址同源（协议、主机、端口都相同）
         */
        private boolean isSameOrigin(String url) {
            // Compared against the stored KEY_URL. Uri.getPort returns -1 when no port is written,
            // so the same host with an explicit :443 counts as a different origin from the same
            // host with no port.
            Uri target = Uri.parse(url);
            Uri opened = Uri.parse(getIntent().getStringExtra(KEY_URL));
            return TextUtils.equals(target.getScheme(), opened.getScheme())
                    && TextUtils.equals(target.getHost(), opened.getHost()) && target.getPort() == opened.getPort();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            isNetWork();
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);

        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);

        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // Both branches give null with the default client, so the WebView loads every resource
            // itself.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                return super.shouldInterceptRequest(view, url);
            } else
                return null;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书校验失败时不继续加载
            handler.cancel();
        }
    }
}
