/*
 * Screen for buying an SMS, integral or wallet top-up, chosen by the RechargeEnum passed in the
 * launch extras. After setup it asks the presenter for recharge rules; showRechargeRule fills the
 * grid and, for non-WALLET types, requests the wallet balance, whose callback selects the rule at
 * mPosition and runs isBalance to enable or grey out wallet payment. The pay button creates an
 * order from rechargeEnum, payType and selectRule; success of that step chains into payAction,
 * whose result arrives in paySuccess, payFailure or payConfirm. selectRule, mPosition, balance and
 * payType are shared across these callbacks and the click handlers.
 */
package com.lannoren.android.module.recharge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannoren.android.base.BaseHnActivity;
import com.lannoren.android.bean.ext.integration.RechargeRuleInterface;
import com.lannoren.android.module.work.recharge.PayFailureActivity;
import com.lannoren.android.module.work.recharge.PaySuccessActivity;
import com.lannoren.android.module.work.recharge.RechargeRecordActivity;
import com.lannoren.android.paylibrary.PayEnum;
import com.lannoren.android.paylibrary.RechargeEnum;
import com.lannoren.android.utilities.SystemUtil;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.android.widget.MeasureRecyclerView;
import com.lannoren.android.widget.RecyclerSpaceItemDecoration;
import com.lannoren.annotation.AutoWire;
import com.lannoren.annotation.autolayout.AutoLayout;
import com.lannoren.ndb.android.R;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.List;

/**
 * 充值activity
 */
@AutoWire(presenter = RechargePresenter.class)
@AutoLayout(layout = R.layout.activity_recharge_layout, title = "合农")
public class RechargeActivity extends BaseHnActivity<RechargeContract.Presenter> implements RechargeContract.View {

    public static final String AMOUNT_KEY = "amount_key";
    public static final String TYPE_KEY = "type_key";

    @BindView(R.id.recharge_name)
    TextView rechargeName;

    @BindView(R.id.recharge_balance)
    TextView rechargeBalance;   //总金额(积分/短信)

    @BindView(R.id.recharge_amount_remark)
    TextView amountRemark;      //备注

    @BindView(R.id.recharge_recycler)
    MeasureRecyclerView recyclerView;   //recharge数据

    @BindView(R.id.select_wallet)
    ImageView walletImage;

    @BindView(R.id.select_alipay)
    ImageView alipayImage;

    @BindView(R.id.wallet_pay_image)
    ImageView walletPayImage;

    @BindView(R.id.wallet_pay_name)
    TextView walletPayText;

    @BindView(R.id.wallet_balance)
    TextView walletTv;

    @BindView(R.id.wallet_pay_line)
    TextView payLineTv;

    @BindView(R.id.wallet_pay)
    LinearLayout walletLayout;

    /**
     * Read from the intent in initEventAndData and compared with equals throughout, so it must be
     * non-null; launch refuses a null type.
     */
    private RechargeEnum rechargeEnum;
    /**
     * Starts as WALLET, but initView and isBalance switch it to ALIPAY when the wallet option is
     * hidden or the balance is short.
     */
    private PayEnum payType = PayEnum.WALLET;

    public static final String TAG = RechargeActivity.class.getName();

    /**
     * open an activity
     *
     * @param context   context
     * @param typeEnums enum
     */
    public static void launch(Context context, RechargeEnum typeEnums) {
        // Only TYPE_KEY is put in the extras, so AMOUNT_KEY falls back to its default in
        // initEventAndData.
        if (typeEnums != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(RechargeActivity.TYPE_KEY, typeEnums);
            Intent intent = new Intent(context, RechargeActivity.class);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onViewCreated() {
        // Three columns with 16dp spacing between items; nested scrolling is turned off for the
        // grid.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecyclerSpaceItemDecoration(SystemUtil.dp2px(this, 16.0F)
                , layoutManager.getSpanCount()));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(mAdapter = new RechargeAdapter());
        mAdapter.setOnItemClickListener(new RechargeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A tap records the position and rule, then rechecks whether the wallet can cover
                // the chosen amount against the last known balance.
                mPosition = position;
                view.setSelected(true);
                selectRule = mAdapter.getDatas().get(position);
                isBalance();
            }
        });
    }

    @Override
    protected void initEventAndData() {
        String strAmount;
        Bundle bundle = getIntent().getExtras();
        strAmount = bundle.getString(AMOUNT_KEY, "");
        rechargeEnum = (RechargeEnum) bundle.getSerializable(RechargeActivity.TYPE_KEY);
        // initView must run after rechargeEnum is read, because every branch in it tests that
        // value.
        initView(strAmount);
        // WALLET top-ups get no right-hand button text; other types show a recharge-records entry
        // handled by onNavigationRightClicked.
        if (rechargeEnum.equals(RechargeEnum.WALLET)) {
            mTitleFrame.configTitleBar(0, "返回", rechargeEnum.getTitle(), 0, "");
        } else {
            mTitleFrame.configTitleBar(0, "返回", rechargeEnum.getTitle(), 0, "充值记录");
        }
        showLoadingProgress();
        mPresenter.getData(rechargeEnum);
    }

    /**
     * init status
     */
    private void initView(String amount) {
        if (rechargeEnum.equals(RechargeEnum.SMS)) {
            amountRemark.setVisibility(View.VISIBLE);
            rechargeName.setText("剩余短信(条)");
            rechargeBalance.setTextColor(getResources().getColor(com.lannoren.android.R.color.c_59baeb));
        } else if (rechargeEnum.equals(RechargeEnum.INTEGRAL)) {
            amountRemark.setVisibility(View.GONE);
            rechargeName.setText("余额(元)");
            showTotalAmount(amount);
        } else if (rechargeEnum.equals(RechargeEnum.WALLET)) {
            payLineTv.setVisibility(View.GONE);
            walletLayout.setVisibility(View.GONE);
            amountRemark.setVisibility(View.GONE);
            rechargeName.setText("我的余额");
            alipay();
        }
    }

    /**
     * 支付
     */
    @OnClick(R.id.tv_pay)
    public void tvPay() {
        // Without a selected rule the tap does nothing, so no loading dialog is shown and no order
        // is created.
        if (selectRule != null) {
            showLoadingProgress("正在支付...");
            mPresenter.createOrder(rechargeEnum, payType, selectRule);
        }
    }

    /**
     * 右边按钮点击事件 -- 充值记录
     */
    @Override
    public void onNavigationRightClicked() {
        RechargeRecordActivity.launchRechargeRecordActivity(this, rechargeEnum);
    }

    RechargeAdapter mAdapter;
    private RechargeRuleInterface selectRule;   //选中的充值规则

    @Override
    public void showRechargeRule(List<RechargeRuleInterface> rechargeRules) {
        dismissLoadingProgress();
        if (rechargeRules != null) {
            mAdapter.setDatas(rechargeRules);

            // For SMS and integral the selection waits for walletBalance, which needs the balance
            // to decide the payment options.
            if (!rechargeEnum.equals(RechargeEnum.WALLET)) {
                mPresenter.getWalletData(rechargeEnum);
                return;
            }
            // For WALLET top-ups no balance is requested here; the rule at mPosition (0 until a
            // tap) is selected after a 500 ms delay instead, and isBalance is not run.
            new Handler().postDelayed(new Runnable() { //500毫秒后执行Runnable中的run方法
                @Override
                public void run() {
                    if (mAdapter.getDatas().isEmpty()) {
                        return;
                    }
                    mAdapter.setmSelectedPos(mPosition);
                    selectRule = mAdapter.getDatas().get(mPosition);
                }
            }, 500);

        }
    }

    @Override
    public void showTotalAmount(String value) {
        // SMS shows a bare count, other types prefix a yuan sign, e.g. 12.5 becomes ¥12.5.
        if (rechargeEnum.equals(RechargeEnum.SMS)) {
            rechargeBalance.setText(value);
        } else {
            rechargeBalance.setText(String.format("¥%s", value));
        }
    }

    @Override
    public void createOrderSuccess(String orderNumber) {
        // Payment uses the same payType chosen when the order was created; the loading dialog
        // stays up until a pay callback dismisses it.
        mPresenter.payAction(this, orderNumber, payType, rechargeEnum);
    }

    @Override
    public void createOrderFailure(String e) {
        dismissLoadingProgress();
    }

    @Override
    public void paySuccess(String orderNumber) {
        dismissLoadingProgress();
        ToastUtil.showToast("支付成功");
        // Integral and wallet purchases close this screen after opening the success page; SMS
        // stays open and reloads through getData.
        if (rechargeEnum.equals(RechargeEnum.INTEGRAL) || rechargeEnum.equals(RechargeEnum.WALLET)) {
            jumpToSuccess();
            finish();
        } else if (rechargeEnum.equals(RechargeEnum.SMS)) {
            mPresenter.getData(rechargeEnum);
            jumpToSuccess();
        }
    }

    @Override
    public void payFailure(String orderNumber, String orderId) {
        dismissLoadingProgress();
        ToastUtil.showToast("支付失败");
        // Relies on selectRule being set, which tvPay checks before any order is created.
        PayFailureActivity.launchPayFailureActivity(this, getContent(), payType, orderId, String.valueOf(selectRule.getAmount()), rechargeEnum);

        if (rechargeEnum.equals(RechargeEnum.INTEGRAL) || rechargeEnum.equals(RechargeEnum.WALLET)) {
            finish();
        }
    }

    @Override
    public void payConfirm(String orderNumber) {
        dismissLoadingProgress();
        ToastUtil.showToast("支付中");
    }

    private double balance;

    @Override
    public void walletBalance(double balance) {
        dismissLoadingProgress();
        this.balance = balance;
        // Clamps a stale selection to the first item, e.g. mPosition 4 with a three-rule list
        // becomes 0; the empty check after it keeps get from being called on an empty list.
        if (mPosition >= mAdapter.getDatas().size()) {
            mPosition = 0;
        }
        if (mAdapter.getDatas().isEmpty()) {
            return;
        }
        mAdapter.setmSelectedPos(mPosition);
        selectRule = mAdapter.getDatas().get(mPosition);
        isBalance();
    }

    private boolean isInsufficientBalance;
    private int mPosition = 0;

    /**
     * 判断是否有足够余额
     */
    private void isBalance() {
        // Example: amount 50 with balance 30 forces Alipay, hides the wallet tick, greys the
        // wallet row and clears the flag; amount 20 with balance 30 sets the flag so wallet() can
        // select the wallet, but payType is left as it was.
        if (selectRule.getAmount() > balance) {
            alipay();
            walletTv.setVisibility(View.VISIBLE);
            walletImage.setVisibility(View.GONE);
            walletPayImage.setImageResource(R.drawable.pay_icon_money_grey);
            walletPayText.setTextColor(getResources().getColor(com.lannoren.android.R.color.c999999));
            isInsufficientBalance = false;
        } else {
            isInsufficientBalance = true;
            walletTv.setVisibility(View.GONE);
            walletImage.setVisibility(View.VISIBLE);
            walletPayImage.setImageResource(R.drawable.mine_money);
            walletPayText.setTextColor(getResources().getColor(com.lannoren.android.R.color.color_333333));
        }
    }

    private String getContent() {
        // Builds the label passed to the success and failure pages: the rule amount, the yuan unit
        // and a type name; any other type yields an empty string.
        String content = "";
        if (rechargeEnum.equals(RechargeEnum.INTEGRAL)) {
            content = String.format(
                    "%s元 %s",
                    selectRule.getAmount(),
                    "积分商城");
        } else if (rechargeEnum.equals(RechargeEnum.SMS)) {
            content = String.format(
                    "%s元 %s",
                    selectRule.getAmount(),
                    "短信充值");
        } else if (rechargeEnum.equals(RechargeEnum.WALLET)) {
            content = String.format(
                    "%s元 %s",
                    selectRule.getAmount(),
                    "余额充值");
        }
        return content;
    }

    /**
     * 跳转到支付成功的界面
     */
    private void jumpToSuccess() {
        PaySuccessActivity.launchPaySuccessActivity(this, getContent(), payType, rechargeEnum);
    }

    /**
     * 选择"钱包"
     */
    @OnClick(R.id.wallet_pay)
    public void wallet() {
        // The tap only switches to wallet payment while isBalance has found the balance
        // sufficient; otherwise it is ignored.
        if (isInsufficientBalance) {
            walletImage.setImageResource(com.lannoren.android.R.drawable.pay_icon_succeed);
            alipayImage.setImageResource(R.drawable.checkbox_normal);
            payType = PayEnum.WALLET;
        }
    }

    /**
     * 选择"支付宝"
     */
    @OnClick(R.id.alipay)
    public void alipay() {
        // Also called from initView and isBalance, not only by tapping; any exception is reported
        // to Bugly instead of crashing the screen.
        try {
            alipayImage.setImageResource(com.lannoren.android.R.drawable.pay_icon_succeed);
            walletImage.setImageResource(R.drawable.checkbox_normal);
            payType = PayEnum.ALIPAY;
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }
    }

}
