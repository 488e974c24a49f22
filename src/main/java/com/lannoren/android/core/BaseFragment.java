/*
 * Base fragment that inflates the subclass layout, lets subclasses add to the root, binds views
 * and runs two init hooks, then calls lazyLoad whenever the page becomes visible with a created
 * view. isViewInitialized ties the view lifecycle to setUserVisibleHint, which a pager can call
 * before or after the view exists. Arguments reach onHandleArguments in onCreate, before any view
 * work.
 */
package com.lannoren.android.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment基类：填充 {@link #inflateContentView()}，绑定控件，回调 {@link #onInitializeView()}；
 * 界面可见时回调 {@link #lazyLoad()}.
 */
public abstract class BaseFragment extends Fragment {
    private Unbinder mUnbinder;
    /**
     * True between onViewCreated and onDestroyView; guards lazyLoad so it never runs without a
     * view.
     */
    private boolean isViewInitialized = false;

    protected abstract int inflateContentView();

    protected abstract void onInitializeView();

    /**
     * 可重写，用于获取根布局
     */
    protected void onInitializeView(View rootView) {
    }

    /**
     * 当存在参数时，可继承重写此方法以处理参数
     */
    protected void onHandleArguments(Bundle extras) {
    }

    /**
     * 可重写，在绑定控件之前向根布局添加内容
     */
    protected void attachAbsInHeritedView(LayoutInflater inflater, ViewGroup container, View root) {
    }

    /**
     * 界面对用户可见时调用（可多次）
     */
    protected void lazyLoad() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            onHandleArguments(arguments);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(inflateContentView(), container, false);
        // Runs before binding so that views added to root here can be bound as well.
        attachAbsInHeritedView(inflater, container, root);
        mUnbinder = ButterKnife.bind(this, root);
        onInitializeView();
        // Both hooks run in this order: the no-argument one first, then the one given the root.
        onInitializeView(root);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewInitialized = true;
        // Covers a page that is already visible when its view is created, since setUserVisibleHint
        // may have fired earlier while the flag was still false.
        if (getUserVisibleHint() && !isHidden()) {
            lazyLoad();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // For example, a pager sets the hint to true on a page whose view was destroyed; the flag
        // is false, so lazyLoad waits until onViewCreated.
        if (isVisibleToUser && isViewInitialized && getView() != null) {
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewInitialized = false;
    }

    /**
     * 控件绑定到Fragment销毁为止：ViewPager回收页面的View后，可能在重建View之前先设置可见提示
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    public FragmentActivity getHostActivity() {
        return getActivity();
    }

    public void launchScreen(Class<? extends Activity> target, Bundle... bd) {
        Intent it = new Intent(getActivity(), target);
        // Only the first Bundle is used; any others are ignored.
        if (bd != null && bd.length > 0) {
            it.putExtras(bd[0]);
        }
        startActivity(it);
    }

    public void showLoadingProgress(String... message) {
        // Does nothing when the host activity is null or does not implement LoadingAble.
        if (getActivity() instanceof LoadingAble) {
            ((LoadingAble) getActivity()).showLoadingProgress(message);
        }
    }

    public void dismissLoadingProgress() {
        if (getActivity() instanceof LoadingAble) {
            ((LoadingAble) getActivity()).dismissLoadingProgress();
        }
    }
}
