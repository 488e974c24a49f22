package com.lannoren.base;

/**
 * Presenter 的契约类型: 页面可见时 subscribe, 离开时 unsubscribe.
 */
public interface BasePresenter {

    void subscribe();

    void unsubscribe();
}
