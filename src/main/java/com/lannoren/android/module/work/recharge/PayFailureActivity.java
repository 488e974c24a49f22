/*
 * Shows a failed payment and lets the user either quit or retry. launchPayFailureActivity packs
 * the pay content, pay method, order id, amount and order type into intent extras.
 * performDataRequest reads them back into the fields that resetPay uses. A wallet payment for a
 * mall order is retried through the wallet endpoint, and every other case goes through PayAPI.
 * Success opens PaySuccessActivity and finishes this screen, while failure opens a new
 * PayFailureActivity with the same values.
 */
package com.lannoren.android.module.work.recharge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.net.impl.RestApi;
import com.lannoren.android.paylibrary.PayAPI;
import com.lannoren.android.paylibrary.PayEnum;
import com.lannoren.android.paylibrary.RechargeEnum;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.ndb.android.R;

public class PayFailureActivity extends BasicActivity {

    /**
     * The content and pay type keys have the same string values as those in PaySuccessActivity, so
     * both screens read the extras the same way.
     */
    public static final String KEY_PAYCONTENT = "keyContent";
    public static final String KEY_PAYTYPE = "keyPayType";

    /**
     * The order id and amount travel as strings; the amount is parsed to a double only for the
     * wallet payment.
     */
    public static final String KEY_ORDERID = "orderId";
    public static final String KEY_AMOUNT = "amount";

    @BindView(R.id.pay_content_title)
    TextView payContentTitle;
    @BindView(R.id.pay_content)
    TextView payContentTv;
    @BindView(R.id.pay_type)
    TextView payTypeTv;

    @BindView(R.id.no_prepaid_phone)
    Button mQuitPayBtn;
    @BindView(R.id.to_pay_for)
    Button mRePayBtn;

    private PayEnum payEnum;
    private String orderId;
    private String amount;
    /**
     * Read from the literal "orderType" extra, which PaySuccessActivity also uses.
     */
    private RechargeEnum orderType;

    /**
     * 跳转支付失败页面
     *
     * @param payContent
     * @param payEnum
     * @param orderId
     * @param amount
     * @param orderType
     */
    public static void launchPayFailureActivity(Context context, String payContent,
                                                PayEnum payEnum, String orderId,
                                                String amount, RechargeEnum orderType) {
        // All five values go into one Bundle. The two enums are stored with putSerializable, and
        // the order type uses the literal key "orderType", so performDataRequest must read it with
        // the same spelling.
        Intent intent = new Intent(context, PayFailureActivity.class);
        Bundle bundle = new Bundle();

        bundle.putString(KEY_PAYCONTENT, payContent);
        bundle.putSerializable(KEY_PAYTYPE, payEnum);
        bundle.putString(KEY_ORDERID, orderId);
        bundle.putString(KEY_AMOUNT, amount);
        bundle.putSerializable("orderType", orderType);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int inflateContentView() {
        return R.layout.activity_pay_failure;
    }

    @Override
    protected void onConfigNavigationMenu(TitleBarLayout barHandler) {
        // Hides the title bar on this screen.
        barHandler.setVisibility(View.GONE);
    }

    @Override
    protected void onViewInitialized() {
        payContentTv = (TextView) findViewById(R.id.pay_content);
        payTypeTv = (TextView) findViewById(R.id.pay_type);
    }

    @Override
    protected void performDataRequest() {
        // Expects the extras written by launchPayFailureActivity. The pay type and order type must
        // both be present, because getPayName and equals are called on them without null checks.
        Bundle bundle = getIntent().getExtras();
        payContentTv.setText(bundle.getString(KEY_PAYCONTENT));
        payEnum = (PayEnum) bundle.getSerializable(KEY_PAYTYPE);
        payTypeTv.setText(payEnum.getPayName());

        orderId = bundle.getString(KEY_ORDERID);
        amount = bundle.getString(KEY_AMOUNT);
        orderType = (RechargeEnum) bundle.getSerializable("orderType");

        // Only mall orders relabel the content title; other order types keep the layout's text.
        if (orderType.equals(RechargeEnum.MALL_ORDER)) {
            payContentTitle.setText("支付内容");
        }
    }

    /**
     * 结束支付
     */
    @OnClick(R.id.no_prepaid_phone)
    public void noPrepaidPhone() {
        // Quitting only closes this screen and does not touch the order.
        finish();
    }

    /**
     * 去重新支付
     */
    @OnClick(R.id.to_pay_for)
    public void resetPay() {
        // For example, WALLET with MALL_ORDER goes to payMallOrderByWallet, while WALLET with SMS,
        // or any other pay method, goes to payAction.
        if (payEnum.equals(PayEnum.WALLET)
                && orderType.equals(RechargeEnum.MALL_ORDER)) {
            payMallOrderByWallet();
        } else {
            // The stored order id and amount are passed in, and payAction's parameters shadow the
            // fields with these same values.
            payAction(this.orderId, this.amount);
        }
    }


    /**
     * 商城订单钱包支付
     */
    private void payMallOrderByWallet() {
        // The progress shown here is dismissed in both callbacks.
        showLoadingProgress();

        // Double.parseDouble turns "12.50" into 12.5, and a non-numeric amount throws
        // NumberFormatException before the request is sent.
        RestApi.get().payMallOrderByWallet(UserProfileService.getStoreIdLong(), orderId,
                Double.parseDouble(amount), new RequestCallback<Object>() {
                    @Override
                    public void onSuccess(Object tag, Object dto) {
                        dismissLoadingProgress();
                        ToastUtil.showToast(PayFailureActivity.this, "支付成功");
                        // The pay content is taken from the text view, which holds the extra read
                        // in performDataRequest.
                        PaySuccessActivity.launchPaySuccessActivity(
                                PayFailureActivity.this,
                                payContentTv.getText().toString(), payEnum, orderType);
                        finish();
                    }

                    @Override
                    public void onResponseError(int errCode, String reason) {
                        dismissLoadingProgress();
                        ToastUtil.showToast(PayFailureActivity.this, "支付失败");
                        // A failure starts another failure screen with the same values and leaves
                        // this instance open beneath it.
                        PayFailureActivity.launchPayFailureActivity(
                                PayFailureActivity.this,
                                payContentTv.getText().toString(), payEnum,
                                orderId, amount, orderType);
                    }
                });
    }

    /**
     * 三方支付的查询和支付操作
     */
    private void payAction(String orderId, String amount) {
        showLoadingProgress();
        // queryOrderPayInfo receives this Activity as context and reports back through one of the
        // three listener methods.
        PayAPI.getInstance().queryOrderPayInfo(this, orderId, payEnum, orderType,
                new PayAPI.OnPayListener() {
                    @Override
                    public void onPaySuccess(String msg) {
                        dismissLoadingProgress();
                        ToastUtil.showToast(PayFailureActivity.this, "支付成功");
                        PaySuccessActivity.launchPaySuccessActivity(PayFailureActivity.this,
                                payContentTv.getText().toString(), payEnum, orderType);
                        finish();
                    }

                    @Override
                    public void onPayFailure(String msg) {
                        dismissLoadingProgress();
                        ToastUtil.showToast(PayFailureActivity.this, "支付失败");
                        PayFailureActivity.launchPayFailureActivity(PayFailureActivity.this,
                                payContentTv.getText().toString(), payEnum,
                                orderId, amount, orderType);
                    }

                    @Override
                    public void onPayConfirmimg(String msg) {
                        // In the pending case the progress is dismissed, but the screen stays open
                        // and no success or failure screen is launched.
                        dismissLoadingProgress();
                        ToastUtil.showToast(PayFailureActivity.this, "支付中");
                    }
                });
    }

}
