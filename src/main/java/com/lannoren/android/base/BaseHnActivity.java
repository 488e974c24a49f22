/*
 * Base class for MVP screens. After the superclass onCreate, it binds the ButterKnife views, calls
 * onViewCreated and then initEventAndData, and finally subscribes the injected presenter.
 * onDestroy reverses this: it unsubscribes the presenter and unbinds the views before the
 * superclass teardown. The null checks let a subclass run without a presenter.
 */
package com.lannoren.android.base;

import android.os.Bundle;

import com.lannoren.android.di.BaseAutoActivity;
import com.lannoren.base.BasePresenter;

import javax.inject.Inject;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * MVP界面基类：布局与标题来自 {@link BaseAutoActivity#autoLayout()}，presenter由
 * {@link com.lannoren.android.di.BaseAutoInjectActivity#autoInject()} 注入到 {@link #mPresenter}.
 * 绑定控件后依次回调 {@link #onViewCreated()}、{@link #initEventAndData()}.
 */
public abstract class BaseHnActivity<P extends BasePresenter> extends BaseAutoActivity {

    @Inject
    protected P mPresenter;

    private Unbinder mUnbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding comes after super.onCreate because the layout is set up there; both hooks below
        // rely on the views being bound.
        mUnbinder = ButterKnife.bind(this);
        onViewCreated();
        initEventAndData();
        // The presenter subscribes only after both hooks have run, so it starts against a screen
        // that is ready.
        if (mPresenter != null) {
            mPresenter.subscribe();
        }
    }

    /**
     * 控件已绑定，初始化界面
     */
    protected void onViewCreated() {
    }

    /**
     * 初始化事件与数据
     */
    protected void initEventAndData() {
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        super.onDestroy();
    }
}
