package com.lannoren.swipetoloadlayout;

/**
 * 下拉刷新回调
 */
public interface OnRefreshListener {

    void onRefresh();
}
