package com.nc.any800.base;

/**
 * The count is a boxed Long, so callers may pass null.
 */
public interface BaseIMPresenter {
    /**
     * 处理新消息通知（界面更新）
     * @param count
     */
    void onNewMessage(Long count);
}
