/*
 * Runs an Alipay scan payment for one order and swaps the screen from a loading view to a success
 * or a failure view. initEventAndData sends the scanned pay code and the order id from the
 * launching intent to the server. Its callback records the outcome in bFinished and bSuccess and
 * rebuilds the root view. onViewCreated must attach the loading layout first, because both result
 * views look up their widgets through mLoadingFragment. A back press before any result asks the
 * server to cancel the payment, and after a result the buttons route to the next screen by the
 * recorded outcome.
 */
package com.lannoren.android.module.work.trade.salesorder;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.lannoren.android.base.BaseHnActivity;
import com.lannoren.android.module.home.MainActivity2;
import com.lannoren.android.module.work.trade.salesorder.model.PaymentBean;
import com.lannoren.android.module.work.trade.trademanage.TransactionManagementActivity;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.net.impl.RestApi;
import com.lannoren.android.utilities.LogUtils;
import com.lannoren.annotation.autolayout.AutoLayout;
import com.lannoren.ndb.android.R;

/**
 * 包装支付宝扫码支付结果的视图界面：支付成功/支付失败
 */
@AutoLayout(layout = R.layout.activity_scanpayment, title = "支付宝支付")
public class ScanPaymentActivity extends BaseHnActivity implements View.OnClickListener {

    private final String TAG = "ScanPaymentActivity";

    @BindView(R.id.root)
    LinearLayout mRoot;

    private LinearLayout mLoadingFragment;
    private LinearLayout mPaySuccessFragment;
    private LinearLayout mPayFailureFragment;

    TextView mPayContent;
    TextView mPayType;
    Button mLeftButton;
    Button mRightButton;


    /**
     * Stays false until either server callback runs; while it is false, a back press cancels the
     * payment instead of simply leaving.
     */
    private boolean bFinished = false;//标记请求扫码支付是否结束
    /**
     * Read only by onClick, to tell whether the buttons belong to the success view or the failure
     * view.
     */
    private boolean bSuccess = false;//扫码是否成功

    @Override
    protected void initEventAndData() {
        // Both extras are read from the launching intent; if one is absent, getStringExtra returns
        // null and that null is sent with the request.
        String payCodeStr = getIntent().getStringExtra("payCode");
        String orderId = getIntent().getStringExtra("orderId");

        //根据2维码 拿到支付宝付款码，请求服务器支付
        RestApi.get().payViaScan(orderId, "aliPay", 0, payCodeStr,new RequestCallback<PaymentBean>() {
            @Override
            public void onSuccess(Object tag, PaymentBean dto) {
                //显示扫码支付成功界面
                bFinished = true;
                bSuccess = true;
                // The flags are set before the root check, so back and click handling still follow
                // the outcome even when the view swap is skipped.
                if (mRoot != null)
                    updateUIonPaySuccess();
            }

            @Override
            public void onResponseError(int errorCode, String message) {
              //显示扫码支付失败界面
                bFinished = true;
                bSuccess = false;
                LogUtils.e(TAG, "ResponseError : " + message);
                if (mRoot != null)
                    updateUIonPayFailure();
            }

        });

    }

    @Override
    protected void onViewCreated() {
        // Inflating with a parent attaches the layout to mRoot and returns mRoot itself, so
        // mLoadingFragment is the root view and later lookups through it search whatever layout is
        // attached at that moment.
        mLoadingFragment = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_paymentloading, mRoot);
    }

    @Override
    public void onBackPressed() {

        if (bFinished) {
            super.onBackPressed();
        } else {
            //还在扫码订单支付过程中 撤销交易
            String orderId = getIntent().getStringExtra("orderId");
            // The cancel request is not awaited, because the activity leaves right after sending
            // it, so its callbacks show toasts through the application context rather than this
            // finishing activity.
            RestApi.get().cancelPayViaScan(orderId,0,"aliPay",new RequestCallback<PaymentBean>() {
                @Override
                public void onSuccess(Object tag, PaymentBean dto) {
                    Toast.makeText(getApplicationContext(), "撤销支付成功", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponseError(int errorCode, String message) {
                    LogUtils.e(TAG, "response error: " + message);
                    Toast.makeText(getApplicationContext(), "请求撤销支付接口返回错误", Toast.LENGTH_SHORT).show();

                }
            });
            super.onBackPressed();
            // Once the back press has closed this screen, the sales order screen is opened in its
            // place.
            launchScreen(SalesOrderActivity.class);
        }
    }

    private void updateUIonPaySuccess() {

        // The loading view is removed before the success layout is attached, so the id lookups
        // below can only find the success layout's widgets.
        mRoot.removeAllViews();
        mPaySuccessFragment = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_pay_success, mRoot);

        mPayContent = (TextView) mLoadingFragment.findViewById(R.id.pay_content);
        mPayType = (TextView) mLoadingFragment.findViewById(R.id.pay_type);
        mLeftButton = (Button) mLoadingFragment.findViewById(R.id.order_detail);
        mRightButton = (Button) mLoadingFragment.findViewById(R.id.back_home);

        mPayContent.setText("销售开单");
        mPayType.setText("支付宝");
        mLeftButton.setText("继续开单");
        mRightButton.setText("返回首页");

        // Listeners are set only here and in the failure view, so onClick cannot run before a
        // result has arrived.
        mLeftButton.setOnClickListener(this);
        mRightButton.setOnClickListener(this);

    }

    private void updateUIonPayFailure() {

        mRoot.removeAllViews();
        mPayFailureFragment = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_pay_failure, mRoot);

        mPayContent = (TextView) mLoadingFragment.findViewById(R.id.pay_content);
        mPayType = (TextView) mLoadingFragment.findViewById(R.id.pay_type);
        mLeftButton = (Button) mLoadingFragment.findViewById(R.id.no_prepaid_phone);
        mRightButton = (Button) mLoadingFragment.findViewById(R.id.to_pay_for);

        mPayContent.setText("销售开单");
        mPayType.setText("支付宝");
        mLeftButton.setText("暂不支付");
        mRightButton.setText("重新支付");

        mLeftButton.setOnClickListener(this);
        mRightButton.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {

        // mLeftButton and mRightButton hold whichever pair the last result view found, so
        // comparing ids against them works for both layouts.
        if (bSuccess) {//支付成功界面响应点击事件
            if (v.getId() == mLeftButton.getId()) {
                finish();
                launchScreen(SalesOrderActivity.class);
            } else if (v.getId() == mRightButton.getId()) {
                finish();
                launchScreen(MainActivity2.class);
            }
        } else {// 支付失败界面响应点击事件
            if (v.getId() == mLeftButton.getId()) {// 暂不支付
                // The revoke request runs in the background, and this screen finishes and opens
                // the transaction list without waiting for its reply.
                revokeOrder(getIntent().getStringExtra("orderId"),"4");
                finish();
                launchScreen(TransactionManagementActivity.class);


            } else if (v.getId() == mRightButton.getId()) {// 重新支付
                finish();
                // Retrying finishes this screen and starts the scanner again with the same order
                // id, so the whole scan and payment flow repeats.
                Intent intent = new Intent(this,ScanZfbCodeActivity.class);
                intent.putExtra("orderId",getIntent().getStringExtra("orderId"));
                startActivity(intent);

            }

        }
    }

    /**
     * @param id 订单id
     * @param type 撤销订单类型
     */
    private void revokeOrder(String id,String type){

        // The outcome is only logged, so nothing on screen changes on either success or error.
        RestApi.get().confirmReceiveRetail(type,id,new RequestCallback<Object>() {
            @Override
            public void onSuccess(Object tag, Object dto) {
                LogUtils.d(TAG, "revoke order Success");
            }

            @Override
            public void onResponseError(int errorCode, String message) {
                LogUtils.e(TAG, "revoke order error: "+message);

            }
        });
    }

}
