/*
 * Runs an Alipay payment on a worker thread and reports the outcome to a PayAPI.OnPayListener. The
 * caller builds a request with Builder, sets a listener, calls initHandler and then send. The
 * worker calls PayTask.payV2 and posts the result map to StaticHandler. StaticHandler maps the
 * result status to a success, pending or failure callback on the thread that ran initHandler.
 */
package com.lannoren.android.paylibrary.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.lannoren.android.paylibrary.PayAPI;

import java.util.Map;

/**
 * 支付宝支付请求
 */
public class AliPayReq {
    private final static int SDK_PAY_FLAG = 1;
    private Activity mActivity;
    private PayAPI.OnPayListener mOnAliPayListener;
    private Handler mHandler;

    public static class Builder {
        private Activity activity;
        public Builder with(Activity activity) {
            this.activity = activity;
            return this;
        }

        public AliPayReq create() {
            AliPayReq aliPayReq = new AliPayReq();
            aliPayReq.mActivity = activity;
            return aliPayReq;
        }
    }

    /**
     * The handler captures the listener at creation and is created at most once, so
     * setOnAliPayListener must run first. It must also run before send, because send posts to
     * mHandler. The callbacks run on the Looper of the thread that calls this method.
     */
    public AliPayReq initHandler() {
        if (mHandler == null) {
            mHandler = new StaticHandler(mActivity, mOnAliPayListener);
        }
        return this;
    }

    public AliPayReq setOnAliPayListener(PayAPI.OnPayListener onAliPayListener) {
        mOnAliPayListener = onAliPayListener;
        return this;
    }

    /**
     * Each call starts its own thread, so two calls run two payments side by side and each posts
     * its own result.
     */
    public void send(final String payInfo) {
        Thread payThread = new PayTaskThread(payInfo);
        payThread.start();
    }

    private class PayTaskThread extends Thread {
        private String payInfo;
        public PayTaskThread(String payInfo) {
            this.payInfo = payInfo;
        }
        @Override
        public void run() {
            PayTask alipay = new PayTask(mActivity);
            // payV2 runs on this worker thread and returns a string map, which reaches the handler
            // as msg.obj.
            Map<String, String> result = alipay.payV2(payInfo, true);
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        }
    }

    static class StaticHandler extends WeakHandler {

        public StaticHandler(Activity owner, PayAPI.OnPayListener payListener) {
            super(owner, payListener);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Activity activity = (Activity) getOwner();
            // Once the activity has been collected, the result is dropped and no callback fires.
            if (activity == null)
                return;
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // The listener is also held weakly, so the caller must keep its own
                        // reference or the outcome goes unreported.
                        PayAPI.OnPayListener aliPayListener = (PayAPI.OnPayListener) getExternal();
                        if (aliPayListener != null) {
                            aliPayListener.onPaySuccess(resultInfo);
                        }
                        return;
                    }
                    if (TextUtils.equals(resultStatus, "8000")) {
                        // 支付结果确认中
                        PayAPI.OnPayListener aliPayListener = (PayAPI.OnPayListener) getExternal();
                        if (aliPayListener != null) {
                            aliPayListener.onPayConfirmimg(resultInfo);
                        }
                        return;
                    }

                    // 其他值判断为支付失败
                    PayAPI.OnPayListener aliPayListener = (PayAPI.OnPayListener) getExternal();
                    if (aliPayListener != null) {
                        aliPayListener.onPayFailure(payResult.getMemo());
                    }
                    break;
                }
            }
        }
    }
}
