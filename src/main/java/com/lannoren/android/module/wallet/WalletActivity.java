/*
 * Shows the store's wallet balance and opens the recharge screen for SMS, points or wallet; the
 * title's right button opens the wallet recharge record. The balance is loaded once on start
 * behind a loading indicator. It is loaded again after returning from a recharge screen: each
 * launch button sets isRefresh, which onResume consumes and then clears.
 */
package com.lannoren.android.module.wallet;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannoren.android.base.BaseHnActivity;
import com.lannoren.android.bean.ext.DTOWallet;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.module.recharge.RechargeActivity;
import com.lannoren.android.module.work.recharge.RechargeRecordActivity;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.net.impl.RestApi;
import com.lannoren.android.paylibrary.RechargeEnum;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.annotation.autolayout.AutoLayout;
import com.lannoren.ndb.android.R;

@AutoLayout(layout = R.layout.activity_wallet_layout, title = "钱包", title_right = "余额明细")
public class WalletActivity extends BaseHnActivity {

    @BindView(R.id.wallet_balance)
    TextView walletBalance;
    /**
     * Set just before a recharge screen is launched, so that the next onResume reloads the
     * balance. It starts false, so an ordinary resume does not reload.
     */
    private boolean isRefresh = false;
    private Context mContext;

    @Override
    protected void onViewCreated() {
        mContext = this;
    }

    @Override
    protected void initEventAndData() {
        showLoadingProgress();
        getWalletData();
    }

    @Override
    public void onNavigationRightClicked() {
        RechargeRecordActivity.launchRechargeRecordActivity(this, RechargeEnum.WALLET);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isRefresh) {
            getWalletData();
        }
        // Cleared on every resume, so one return from a recharge screen triggers at most one
        // reload.
        isRefresh = false;
    }

    private void getWalletData() {
        RestApi.get().queryStoreWallet(Long.parseLong(UserProfileService.getStoreId()), new RequestCallback<DTOWallet>() {
            @Override
            public void onSuccess(Object tag, DTOWallet dto) {
                // Callbacks touch the UI only once mContext has been set in onViewCreated.
                if (mContext != null) {
                    dismissLoadingProgress();
                    // An empty amount keeps the previous text. Otherwise a value such as "120.50"
                    // is shown as "¥120.50".
                    if (!TextUtils.isEmpty(dto.getAmount())) {
                        walletBalance.setText(String.format("¥%s", dto.getAmount()));
                    }
                }
            }

            @Override
            public void onResponseError(int errorCode, String message) {
                if (mContext != null) {
                    dismissLoadingProgress();
                    ToastUtil.showToast("服务器错误");
                }
            }
        });
    }

    @OnClick(R.id.wallet_sms)
    public void jumpToSMS() {
        isRefresh = true;
        RechargeActivity.launch(WalletActivity.this, RechargeEnum.SMS);
    }

    @OnClick(R.id.wallet_integral)
    public void jumpToIntegral() {
        isRefresh = true;
        RechargeActivity.launch(WalletActivity.this, RechargeEnum.INTEGRAL);
    }

    @OnClick(R.id.wallet_recharg)
    public void jumpToBalance() {
        isRefresh = true;
        RechargeActivity.launch(WalletActivity.this, RechargeEnum.WALLET);
    }
}
