/*
 * Shows a completed payment and offers two exits that depend on the order type.
 * launchPaySuccessActivity writes the pay content, pay method and order type into extras under the
 * same keys PayFailureActivity uses. performDataRequest reads them and relabels the back button
 * for each type. orderDetail opens the mall order list or the recharge record. backHome posts a
 * mall order event and opens the shop page for mall orders. Both handlers then close this screen.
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

import com.lannoren.android.base.RxBus;
import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.core.event.EventHub;
import com.lannoren.android.module.work.procurement.web.ShopWebViewActivity;
import com.lannoren.android.module.work.purchase.OrderManagementActivity;
import com.lannoren.android.paylibrary.PayEnum;
import com.lannoren.android.paylibrary.RechargeEnum;
import com.lannoren.ndb.android.R;

public class PaySuccessActivity extends BasicActivity {

    /**
     * Only three values are stored, with no order id or amount, and the order type again uses the
     * literal key "orderType".
     */
    public static void launchPaySuccessActivity(Context context, String payContent, PayEnum payType, RechargeEnum orderType) {
        Intent intent = new Intent(context, PaySuccessActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(KEY_PAYCONTENT, payContent);
        bundle.putSerializable(KEY_PAYTYPE, payType);
        bundle.putSerializable("orderType", orderType);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static final String KEY_PAYCONTENT = "keyContent";
    public static final String KEY_PAYTYPE = "keyPayType";

    @BindView(R.id.pay_content_title)
    TextView payContentTitle;
    @BindView(R.id.pay_content)
    TextView payContentTv;
    @BindView(R.id.pay_type)
    TextView payTypeTv;
    @BindView(R.id.back_home)
    Button backButton;

    /**
     * Set in performDataRequest and read by both click handlers, so the handlers depend on that
     * method having run first.
     */
    private RechargeEnum orderType;

    @Override
    protected int inflateContentView() {
        return R.layout.activity_pay_success;
    }

    @Override
    protected void onConfigNavigationMenu(TitleBarLayout barHandler) {
        barHandler.setVisibility(View.GONE);
    }

    @Override
    protected void onViewInitialized() {

    }

    @Override
    protected void performDataRequest() {
        Bundle bundle = getIntent().getExtras();
        // Requires the extras written by launchPaySuccessActivity, because the pay type and order
        // type are dereferenced without null checks.
        payContentTv.setText(bundle.getString(KEY_PAYCONTENT));
        PayEnum payEnum = (PayEnum) bundle.getSerializable(KEY_PAYTYPE);
        payTypeTv.setText(payEnum.getPayName());

        orderType = (RechargeEnum) bundle.getSerializable("orderType");

        // The four branches are exclusive, and any order type outside them keeps the layout's
        // button text.
        if (orderType.equals(RechargeEnum.INTEGRAL)) {
            backButton.setText("返回积分商城");
        } else if (orderType.equals(RechargeEnum.SMS)) {
            backButton.setText("返回短信充值");
        } else if (orderType.equals(RechargeEnum.WALLET)) {
            backButton.setText("返回余额充值");
        } else if (orderType.equals(RechargeEnum.MALL_ORDER)) {
            backButton.setText("继续开单");
            payContentTitle.setText("支付内容");
        }

    }

    @OnClick(R.id.order_detail)
    public void orderDetail() {
        // For example, a mall order opens OrderManagementActivity with default_mall_index set to
        // 2, while any other type opens the recharge record for that type.
        if (orderType.equals(RechargeEnum.MALL_ORDER)) {
            Bundle bundle = new Bundle();
            bundle.putInt("default_mall_index", 2);
            launchScreen(OrderManagementActivity.class, bundle);
        } else {
            RechargeRecordActivity.launchRechargeRecordActivity(this, orderType);
        }
        finish();
    }

    @OnClick(R.id.back_home)
    public void backHome() {
        if (orderType.equals(RechargeEnum.MALL_ORDER)) {
            // Mall orders first post MallOrderPayEvent on RxBus for any subscribers and then open
            // the shop web page.
            RxBus.getInstance().post(new EventHub.MallOrderPayEvent());
            ShopWebViewActivity.launchShopWebViewActivity(this);
        }
        // Every path ends by finishing this screen, whether or not another screen was launched.
        finish();
    }


}
