/*
 * Starts payment for an existing order. It asks the server for the order's payment data through
 * CommonRestApi and, for ALIPAY, passes the returned string to an AliPayReq that reports the
 * outcome to an OnPayListener. WALLET is reported as a success at once without any request, and
 * the other types end in onPayFailure. One instance is shared through getInstance.
 */
package com.lannoren.android.paylibrary;

import android.app.Activity;
import android.text.TextUtils;

import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.net.common.CommonRestApi;
import com.lannoren.android.paylibrary.alipay.AliPayReq;
import com.lannoren.android.utilities.ToastUtil;

public class PayAPI {

    public static final String ORDER_TYPE = "orderType";

    private static PayAPI mInstance;

    private static final Object mLock = new Object();

    /**
     * Created lazily on first use; the second null check inside the lock stops two threads that
     * both saw null from each building an instance.
     */
    public static PayAPI getInstance() {
        if (mInstance == null) {
            synchronized (mLock) {
                if (mInstance == null) {
                    mInstance = new PayAPI();
                }
            }
        }

        return mInstance;
    }

    /**
     * 查询订单支付信息并发起支付
     *
     * @param orderId       订单号
     * @param payType       支付类型
     * @param onPayListener 监听
     */
    public void queryOrderPayInfo(final Activity activity, String orderId, final PayEnum payType,
                                  RechargeEnum orderType, final OnPayListener onPayListener) {

        // An empty or null order id returns silently, and the listener gets no callback at all.
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        // payType and onPayListener must be non-null here; orderType is read only after the WALLET
        // branch has returned.
        if (payType.equals(PayEnum.WALLET)) {
            //钱包支付 成功
            onPayListener.onPaySuccess("充值成功");
            return;
        }
        // For ALIPAY with SMS this sends payType aliPay, orderType 1 and appType B; the reply
        // arrives as a raw String.
        CommonRestApi.get().queryOrderPayInfo(orderId, payType.getPayMothed(), orderType.getOrderType(), "B",
                new RequestCallback<String>() {

                    @Override
                    public void onSuccess(Object tag, String dto) {

                        // Only ALIPAY goes on to a payment; WECHATPAY and OFFLINE report failure
                        // with their payName.
                        if (payType.equals(PayEnum.ALIPAY)) {
                            callAlipay(activity, onPayListener, dto);
                        } else {
                            // 只接入了支付宝，其他支付类型在此无法支付
                            onPayListener.onPayFailure(payType.getPayName());
                        }

                    }

                    @Override
                    public void onResponseError(int errorCode, String errorMessage) {
                        // The server's message is both toasted and passed to the listener, so a
                        // listener that also toasts shows it twice.
                        ToastUtil.showToast(activity, errorMessage);
                        onPayListener.onPayFailure(errorMessage);
                    }
                });

    }

    /**
     * dto is the server's order string, sent unchanged; the builder chain ends with initHandler,
     * whose result is the request that send is called on.
     */
    private void callAlipay(final Activity activity, final OnPayListener onPayListener, String dto) {
        AliPayReq aliPayReq = new AliPayReq.Builder()
                .with(activity)
                .create()
                .setOnAliPayListener(onPayListener)

                .initHandler();
        aliPayReq.send(dto);
    }

    /**
     * Sends a fixed, prebuilt order string through the same AliPayReq path without querying the
     * server, and shows each outcome as a toast.
     */
    public void testAliPay(final Activity activity) {
        String info = "alipay_sdk=alipay-sdk-java-dynamicVersionNo&app_id=YOUR_APP_ID&biz_content=%7B%22body%22%3A%22443-JY20170700013%22%2C%22out_trade_no%22%3A%22bb09106a-2885-4598-b475-df7824c6a06d%22%2C%22passback_params%22%3A%22443%22%2C%22product_code%22%3A%22QUICK_MSECURITY_PAY%22%2C%22subject%22%3A%22JY20170700013%22%2C%22timeout_express%22%3A%2230m%22%2C%22total_amount%22%3A%222555.0%22%7D&charset=UTF-8&format=json&method=alipay.trade.app.pay&notify_url=http%3A%2F%2F203.0.113.10%3A9090%2Fpay%2Falipay%2Fcallback&sign=YOUR_SIGN&sign_type=RSA2&timestamp=2017-08-04+14%3A28%3A05&version=1.0";
        AliPayReq aliPayReq = new AliPayReq.Builder()
                .with(activity)
                .create()
                .setOnAliPayListener(new OnPayListener() {
                    @Override
                    public void onPaySuccess(String resultInfo) {
                        ToastUtil.showToast(activity, resultInfo);
                    }

                    @Override
                    public void onPayFailure(String resultInfo) {
                        ToastUtil.showToast(activity, resultInfo);
                    }

                    @Override
                    public void onPayConfirmimg(String resultInfo) {
                        ToastUtil.showToast(activity, resultInfo);
                    }
                })
                .initHandler();
        aliPayReq.send(info);
    }

    public interface OnPayListener {
        /**
         * 成功
         *
         * @param resultInfo
         */
        public void onPaySuccess(String resultInfo);

        /**
         * 失败
         *
         * @param resultInfo
         */
        public void onPayFailure(String resultInfo);

        /**
         * 待确定
         *
         * @param resultInfo
         */
        public void onPayConfirmimg(String resultInfo);
    }
}
