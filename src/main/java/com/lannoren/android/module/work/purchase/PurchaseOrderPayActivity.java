/*
 * Shows the payment page for a mall purchase order and lets the user pay with Alipay or with the
 * store wallet. onViewCreated reads the order id, supplier name, default payment type and amount
 * from the intent extras, and initEventAndData then asks the presenter for the store's wallet
 * balance. disposeWallet enables the wallet option only when that balance covers the order;
 * otherwise it forces Alipay. payType is shared by the click handlers, the wallet result and
 * confirmPay, which uses it to pick the presenter call. The payment outcome comes back through
 * paySuccess, payFailure or payConfirm, and each of these clears the progress dialog.
 */
package com.lannoren.android.module.work.purchase;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannoren.android.base.BaseHnActivity;
import com.lannoren.android.bean.ext.DTOWallet;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.module.work.recharge.PayFailureActivity;
import com.lannoren.android.module.work.recharge.PaySuccessActivity;
import com.lannoren.android.paylibrary.PayEnum;
import com.lannoren.android.paylibrary.RechargeEnum;
import com.lannoren.android.utilities.NetWorkUtil;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.annotation.AutoWire;
import com.lannoren.annotation.autolayout.AutoLayout;
import com.lannoren.ndb.android.R;

/**
 * <p>
 * <b>商城-采购申请-订单支付</b>
 */

@AutoLayout(layout = R.layout.activity_purchase_order_pay, title = "支付订单")
@AutoWire(presenter = PurchaseOrderPayPresenter.class)
public class PurchaseOrderPayActivity extends BaseHnActivity<PurchaseOrderPayContract.Presenter> implements PurchaseOrderPayContract.View {
    /**
     * Callers must put their values under these extra keys, because onViewCreated reads them by
     * these exact strings.
     */
    public static final String ID = "id";// 订单id
    public static final String SUPPLIER_NAME = "supplier_name";// 供应商名称
    public static final String PAYMENT_TYPE = "default_payment_type";// 默认支付方式
    public static final String ORDER_PRICE = "order_price";//订单金额

    @BindView(R.id.supplier_name)
    TextView mSupplierName;//供应商名称
    @BindView(R.id.payment_price)
    TextView mPaymentPrice;//订单金额
    @BindView(R.id.checkbox_alipay)
    ImageView mCheckAlipay;//支付宝选择标示勾
    @BindView(R.id.checkbox_wallet)
    ImageView mCheckWallet;//钱包选择标示勾
    @BindView(R.id.layout_wallet)
    View mWalletLayout;//钱包选择布局
    @BindView(R.id.img_wallet)
    ImageView mWalletImage;//钱包显示图
    @BindView(R.id.title_wallet)
    TextView mWalletTitle;//钱包标题
    @BindView(R.id.wallet_amount)
    TextView mWalletAmount;//余额不足消息显示文本

    private String wholeSaleRetailId;//订单id
    /**
     * Starts as ALIPAY. It is then overwritten by the default from the extras, by the two click
     * handlers, and by the wallet result, which can force it back to ALIPAY.
     */
    private PayEnum payType = PayEnum.ALIPAY;
    /**
     * Compared with the wallet balance in disposeWallet and sent with wallet payments. It stays 0
     * when there are no extras.
     */
    private double orderAmount;//订单的总金额
    @Override
    protected void onViewCreated() {
        // Without extras the fields keep their defaults: a null order id, an amount of 0 and
        // ALIPAY.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            wholeSaleRetailId = bundle.getString(ID);
            mSupplierName.setText(bundle.getString(SUPPLIER_NAME));
            // Only a value that matches the wallet pay name, ignoring case, selects WALLET; any
            // other string selects ALIPAY.
            payType = getPayEnum(bundle.getString(PAYMENT_TYPE));
            // Bundle.getDouble returns 0.0 when the key is absent.
            orderAmount = bundle.getDouble(ORDER_PRICE);
            mPaymentPrice.setText(TextUtil.getDoubleFormat(orderAmount));//订单金额
        }
    }

    @Override
    protected void initEventAndData() {
        // This progress dialog is dismissed by disposeWallet or getWalletFail, whichever the
        // wallet query reaches.
        showLoadingProgress();
        mPresenter.getStoreWallet(Long.valueOf(UserProfileService.getStoreId()));
    }

    /**
     * 点击选择支付宝支付
     */
    @OnClick(R.id.layout_alipay)
    void clickAlipay() {
        mCheckAlipay.setVisibility(View.VISIBLE);
        mCheckWallet.setVisibility(View.GONE);
        payType = PayEnum.ALIPAY;
    }

    /**
     * 点击选择钱包支付
     */
    @OnClick(R.id.layout_wallet)
    void clickWallet() {
        // The wallet option can only be chosen this way while mWalletLayout is enabled, and
        // disposeWallet enables it only when the balance covers the order.
        mCheckAlipay.setVisibility(View.GONE);
        mCheckWallet.setVisibility(View.VISIBLE);
        payType = PayEnum.WALLET;
    }

    /**
     * 确认支付
     */
    @OnClick(R.id.confirm_pay)
    void confirmPay() {
        // The network check comes before the progress dialog, so an offline tap shows only the
        // toast and starts no payment.
        if (!NetWorkUtil.isNetworkAvailable(this)) {
            ToastUtil.showToast("当前网络不可用");
            return;
        }
        // This dialog is closed by one of the three payment result callbacks.
        showLoadingProgress("正在支付...");
        // Any payType other than WALLET takes the Alipay path, and payType itself is passed along
        // to that call.
        if (payType.equals(PayEnum.WALLET))//钱包支付
            mPresenter.payMallOrderByWallet(UserProfileService.getStoreIdLong(), wholeSaleRetailId,
                    orderAmount);
        else//支付宝支付
            mPresenter.payMallOrderByAliPay(this, wholeSaleRetailId, payType, RechargeEnum.MALL_ORDER);
    }

    @Override
    public void disposeWallet(DTOWallet dto) {
        dismissLoadingProgress();
        // The balance is turned into a Double and compared with the order amount. For example, a
        // balance of 120.5 against an order of 100 is non-negative, so the wallet is enabled. A
        // balance of 80 falls into the else branch, which greys the wallet out and shows the
        // insufficient-balance text.
        if (TextUtil.compareTo(Double.valueOf(dto.getAmount()), orderAmount) >= 0) {
            mWalletLayout.setEnabled(true);
            mWalletTitle.setTextColor(getResources().getColor(R.color.color_333333));
            mWalletImage.setImageResource(R.drawable.mine_money);
            mWalletAmount.setVisibility(View.GONE);
            // Keeps the choice already made, such as a WALLET default from the extras, and shows
            // its tick.
            if (payType.equals(PayEnum.WALLET)) {
                mCheckWallet.setVisibility(View.VISIBLE);
                mCheckAlipay.setVisibility(View.GONE);
            } else {
                mCheckWallet.setVisibility(View.GONE);
                mCheckAlipay.setVisibility(View.VISIBLE);
            }
        } else {
            mWalletLayout.setEnabled(false);
            mWalletTitle.setTextColor(getResources().getColor(R.color.c999999));
            mWalletImage.setImageResource(R.drawable.pay_icon_money_grey);
            mWalletAmount.setVisibility(View.VISIBLE);
            mWalletAmount.setText("余额不足");
            mCheckAlipay.setVisibility(View.VISIBLE);
            mCheckWallet.setVisibility(View.GONE);
            // Resetting payType to ALIPAY stops confirmPay from choosing the wallet when the
            // balance is too low.
            payType = PayEnum.ALIPAY;
        }
    }

    @Override
    public void getWalletFail(String message) {
        dismissLoadingProgress();
        // When the balance is unknown the wallet is disabled as well, but the insufficient-balance
        // text is hidden because no amount was compared.
        mWalletLayout.setEnabled(false);
        mWalletTitle.setTextColor(getResources().getColor(R.color.c999999));
        mWalletImage.setImageResource(R.drawable.pay_icon_money_grey);
        mWalletAmount.setVisibility(View.GONE);
        mCheckAlipay.setVisibility(View.VISIBLE);
        mCheckWallet.setVisibility(View.GONE);
        payType = PayEnum.ALIPAY;
    }

    @Override
    public void paySuccess(String resultInfo) {
        dismissLoadingProgress();
        ToastUtil.showToast("支付成功");
        String serviceName = "采购农资";
        // The page is finished after the success screen launches, so going back does not return to
        // a paid order.
        PaySuccessActivity.launchPaySuccessActivity(this, serviceName, payType, RechargeEnum.MALL_ORDER);
        finish();
    }

    @Override
    public void payFailure(String resultInfo, String orderId) {
        dismissLoadingProgress();
        ToastUtil.showToast("支付失败");
        String serviceName = "采购农资";
        // The activity's own order id is passed, together with the amount as text; 100.0 becomes
        // "100.0". The page is not finished, so the user can come back to it.
        PayFailureActivity.launchPayFailureActivity(this, serviceName, payType,
                wholeSaleRetailId, String.valueOf(orderAmount),
                RechargeEnum.MALL_ORDER);
    }

    @Override
    public void payConfirm(String resultInfo) {
        dismissLoadingProgress();
        // A pending payment only closes the dialog and shows a toast. The page stays open and
        // nothing else is launched.
        ToastUtil.showToast("支付中");
    }

    /**
     * payMethod is matched case-insensitively against the wallet pay name.
     */
    private PayEnum getPayEnum(String payMethod) {
        return payMethod.equalsIgnoreCase(PayEnum.WALLET.getPayName())?PayEnum.WALLET:PayEnum.ALIPAY;
    }
}
