package com.lannoren.android.base;

import android.support.annotation.CallSuper;

import com.lannoren.base.BasePresenter;

/**
 * 父级 Presenter.  Presenter, 处理用户交互的地方, 负责 MV 的交互. 视情况是否调用 Model 的接口
 * 视需求是否在逻辑处理时调用 View 的接口让 View 做出对应的显示处理
 */
public class BaseRxPresenter implements BasePresenter {

    @CallSuper
    @Override
    public void subscribe() {
    }

    @CallSuper
    @Override
    public void unsubscribe() {
    }

}
