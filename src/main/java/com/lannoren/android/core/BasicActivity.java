/*
 * Template for app screens. onCreate sets a shared layout of title bar plus content container and
 * passes intent extras to onHandleArguments. It then lets the subclass set the title bar, inflates
 * the subclass layout into the container, binds views, and calls onViewInitialized and
 * performDataRequest in that order. Pages mark each other stale through DataSetNotification, keyed
 * by class, and a marked page refreshes on a later resume or new intent. A connectivity receiver
 * is registered only on request and unregistered in onDestroy.
 */
package com.lannoren.android.core;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * 所有子类的公共界面管理类.
 */
public abstract class BasicActivity extends LifeCycleActivity
        implements TitleBarLayout.OnTitleBarClickListener {

    /**
     * Found in the base layout before onConfigNavigationMenu runs, so subclasses can use it from
     * that call onward.
     */
    public TitleBarLayout mTitleBarLayout;
    private NetStateReceiver mNetworkStateReceiver = new NetStateReceiver();

    public String DEBUG_TAG = "";

    /**
     * Skips the refresh check on the resume that follows creation, when data was just requested.
     */
    private boolean isFirstCreated = true;

    protected abstract int inflateContentView();

    protected abstract void onViewInitialized();

    protected abstract void onConfigNavigationMenu(TitleBarLayout titleBarLayout);

    protected abstract void performDataRequest();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //super 分解，设置标题栏和内容布局
        DEBUG_TAG = getLocalClassName();
        // Must come before findViewById and before the content container is filled.
        this.setContentView(R.layout.basic_activity_layout);
        mTitleBarLayout = (TitleBarLayout) findViewById(R.id.mTitleBarLayout);
        //如果有带参的值，先传递参数
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Extras are handed over before any other hook, so titles and views can depend on
            // them.
            onHandleArguments(extras);
        }

        onConfigNavigationMenu(mTitleBarLayout);
        //调用由子类实现的填充布局方法 置子布局到本地布局

        setSubContentView(this);
        //初始化
        ButterKnife.bind(this);
        onViewInitialized();
        //进行网路请求方法的调用
        performDataRequest();


    }

    private void setSubContentView(Context context) {

        // 0 means the subclass has no content layout, and nothing is added.
        int inflateId = inflateContentView();
        if (inflateId != 0) {

            // Inflated with no parent, so the layout's root layout parameters are dropped and the
            // container's defaults apply.
            View mDecorView = LayoutInflater.from(context).inflate(inflateId, null);
            ViewGroup contentViewLayout = (ViewGroup) findViewById(R.id.content_view_layout);
            contentViewLayout.addView(mDecorView);
        }
    }

    protected void onHandleArguments(Bundle args) {

    }

    protected void startFragment(Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Replaces everything in the content container, including the inflated subclass layout.
        // commitAllowingStateLoss lets this run after state is saved, at the risk of losing the
        // change on restore.
        ft.replace(R.id.content_view_layout, fragment);
        ft.commitAllowingStateLoss();
    }

    public void replaceTitleBar(View view) {

    }

    /**
     * 导航条
     *
     * @param title
     */
    protected final void configNavigationMenu(String title) {
        // Default navigation: back text on the left, with no icons and no right text.
        configNavigationMenu(0, getString(R.string.title_back), title, 0, null);
    }

    protected final void configNavigationMenu(int leftDrawble, String leftTitle, String title) {
        configNavigationMenu(leftDrawble, leftTitle, title, 0, null);
    }

    protected final void configNavigationMenu(String title, int rightDrawble, String rightText) {
        configNavigationMenu(0, getString(R.string.title_back), title, rightDrawble, rightText);
    }

    protected final void configNavigationMenu(String title, int rightDrawble, String rightText, boolean verticalIconText) {
        // Only overload that passes the vertical icon-text flag.
        mTitleBarLayout.configTitleBar(0, getString(R.string.title_back), title, rightDrawble, rightText, verticalIconText);
        mTitleBarLayout.setOnTitleBarClickListener(this);
    }

    protected final void configNavigationMenu(int title, int rightDrawble, String rightText) {
        configNavigationMenu(0, getString(R.string.title_back), getString(title), rightDrawble, rightText);
    }

    protected final void configNavigationMenu(int title, int rightDrawble, int rightText) {
        configNavigationMenu(0, getString(R.string.title_back), getString(title), rightDrawble, getString(rightText));
    }

    protected final void configNavigationMenu(int leftDrawble, String leftTitle, String title, int rightDrawble, String rightText) {
        mTitleBarLayout.configTitleBar(leftDrawble, leftTitle, title, rightDrawble, rightText);
        // Every overload ends here or in its own configTitleBar call, and each one registers this
        // activity for title bar clicks.
        mTitleBarLayout.setOnTitleBarClickListener(this);
    }

    protected void setToolbarEnable(boolean isEnable) {
        // Only hides the bar; passing true does not show a hidden bar again.
        if (!isEnable) {
            mTitleBarLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onNavigationRightClicked() {

    }

    @Override
    public void onNavigationLeftClicked() {
        // A left title bar click acts as back.
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isFirstCreated) {
            checkDataSetChange();
        }
        isFirstCreated = false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //从一个几种模式打开的activity，重新切换到前台时调用的方法
        //仅在定义为此几种模式的activity有效
        checkDataSetChange();
    }

    /**
     * 检测当前activity内容是否刷新
     */
    private void checkDataSetChange() {
        // Checks the mark for this activity's runtime class, so each subclass has its own mark.
        if (DataSetNotification.hasNotification(this.getClass())) {
            onNeedRefreshDataSet();
        }
    }

    /**
     * The default only clears this class's mark.
     */
    protected void onNeedRefreshDataSet() {
        //optional,由具体子页面实现检测到更新后需要进行的处理
        DataSetNotification.removeNotification(this.getClass());
    }

    /***
     * 对外提供抽象通知
     *
     * @param target
     */
    protected void notifyPageRefresh(Class<? extends BasicActivity> target) {
        // Marks target, so its next resume or new intent calls onNeedRefreshDataSet.
        DataSetNotification.addDataSetUpdated(target);
    }

    /**
     * 一般只在远程请求，受网络状况影响的界面使用
     *
     * @param l
     */
    protected final void enableNetWorkChangeListening(NetStateReceiver.NetWorkChangeListener l) {
        // A null listener registers nothing; onDestroy uses the stored listener to decide whether
        // to unregister.
        if (l != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

            mNetworkStateReceiver.setNetWorkChangeListener(l);
            registerReceiver(mNetworkStateReceiver, filter);
        }
    }

    //// memory snapshot
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors registration: a stored listener means the receiver was registered.
        if (mNetworkStateReceiver.getNetWorkChangeListener() != null) {
            unregisterReceiver(mNetworkStateReceiver);
        }
    }

}
