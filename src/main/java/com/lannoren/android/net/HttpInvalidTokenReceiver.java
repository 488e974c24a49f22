/*
 * Receives the invalid-token broadcast sent by GsonRequest.notifyInvalidTokenBroadcast and passes
 * the carried error's code and message to a listener. The listener has to be set before a
 * broadcast arrives; without one the broadcast is ignored.
 */
package com.lannoren.android.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lannoren.android.net.error.NDBStatusTokenError;

/**
 * 用于接收服务器无效令牌异常的接收器
 */
public class HttpInvalidTokenReceiver extends BroadcastReceiver {

    public HttpInvalidTokenReceiver() {
    }

    /**
     * 无效令牌广播的Action
     */
    public static final String ACTION_INVALID_TOKEN = "com.lannoren.android.http.invalidToken";

    /**
     * 广播数据存放的标识
     */
    static final String EXTRA_KEY_EXCEPTION_DATA = "data";

    OnInvalidTokenListener onInvalidTokenListener;

    public void setOnInvalidTokenListener(OnInvalidTokenListener onInvalidTokenListener) {
        this.onInvalidTokenListener = onInvalidTokenListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NDBStatusTokenError errorObj = (NDBStatusTokenError) intent
                .getSerializableExtra(EXTRA_KEY_EXCEPTION_DATA);
        // The action is compared ignoring case, so only ACTION_INVALID_TOKEN intents reach the
        // listener.
        if (onInvalidTokenListener != null&&ACTION_INVALID_TOKEN.equalsIgnoreCase(intent.getAction())) {
            onInvalidTokenListener.onTokenInvalid(errorObj.getErrorCode(), errorObj.getErrorMessage());
        }
    }
    /**
     * token失效响应的全局广播回调
     */
    public static abstract interface OnInvalidTokenListener {
        public abstract void onTokenInvalid(long errorCode, String errorMessage);

    }
}
