package com.lannoren.android.core;

/**
 * loading 动画接口.
 *
 */
public interface LoadingAble {

    /**
     * 显示loadingprogress.
     */
    void showLoadingProgress(String... message);

    /**
     * 去掉loadingprogress.
     */
    void dismissLoadingProgress();

}
