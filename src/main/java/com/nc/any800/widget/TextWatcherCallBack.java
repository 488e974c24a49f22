package com.nc.any800.widget;

/**
 * <p>工单过来的聊天文字输入，监听输入的情况做响应处理</p>
 */
public interface TextWatcherCallBack {
    //输入内容后完成方法
    void handleMoreTextChanged();
}
