/*
 * The "Mine" page. onInitializeView only triggers the first-time guide. lazyLoad sets the user
 * name and, when a store is available, requests that store's three totals and writes them,
 * formatted, into the text views. Each click method opens one screen through launchScreen.
 */
package com.lannoren.android.module.home;

import android.widget.TextView;

import com.lannoren.android.bean.bill.DTOOveralBillAmount;
import com.lannoren.android.core.BaseFragment;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.module.mine.AboutActivity;
import com.lannoren.android.module.mine.AccountActivity;
import com.lannoren.android.module.mine.OperatingStatisticsActivity;
import com.lannoren.android.module.mine.OutletActivity;
import com.lannoren.android.module.mine.ServiceCenterActivity;
import com.lannoren.android.module.mine.SettingsActivity;
import com.lannoren.android.module.mine.authorization.ui.AuthorizationActivity;
import com.lannoren.android.module.mine.bill.OveralBillActivity;
import com.lannoren.android.module.mine.bill.OveralDaigouActivity;
import com.lannoren.android.module.mine.bill.OveralRebateActivity;
import com.lannoren.android.module.wallet.WalletActivity;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.net.impl.RestApi;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.library.prepayment.PrepaymentActivity;
import com.lannoren.ndb.android.R;

/**
 * 首页"我的"：用户名，门店的账单/代购/返点金额，及各个入口。
 */
public class MineFragment2 extends BaseFragment {

    /**
     * Written by lazyLoad and its request callback; the callback skips the update once mBillAmount
     * is null.
     */
    TextView mUserName;
    TextView mDaigouAmount;
    TextView mBillAmount;
    TextView mRebateAmount;

    @Override
    protected int inflateContentView() {
        return R.layout.fragment_mine2;
    }

    @Override
    protected void onInitializeView() {
        // Called on each view initialization; whether the guide actually appears is decided inside
        // UserCenterGuideFragment.
        UserCenterGuideFragment.showGuideInfoFirstTime(getChildFragmentManager());
    }

    /**
     * 每次切到此页时刷新用户名和金额
     */
    @Override
    protected void lazyLoad() {
        mUserName.setText(UserProfileService.getUserName());
        // Without a store only the name updates, and the amounts keep whatever they last showed.
        if (!UserProfileService.isStoreAvailiable()) {
            return;
        }
        // The totals arrive later in the callback, after lazyLoad has returned, so the views may
        // be gone by then.
        RestApi.get().queryBillAmounts(UserProfileService.getStoreIdLong(), new RequestCallback<DTOOveralBillAmount>() {
            @Override
            public void onSuccess(Object tag, DTOOveralBillAmount result) {
                // A null mBillAmount is taken to mean the views are gone, and a null result leaves
                // the previous values.
                if (result == null || mBillAmount == null) {
                    return;
                }
                mBillAmount.setText(TextUtil.getDoubleFormat(result.getBillAmount()));
                mDaigouAmount.setText(TextUtil.getDoubleFormat(result.getPurchasingAmount()));
                mRebateAmount.setText(TextUtil.getDoubleFormat(result.getRebateAmount()));
            }

            // Errors are ignored, so the amounts stay as they were.
            @Override
            public void onResponseError(int errorCode, String errorMessage) {
            }
        });
    }

    /**
     * Each click method starts one screen and passes no extras.
     */
    void clickMyStore() {
        launchScreen(OutletActivity.class);
    }

    void clickMyAccount() {
        launchScreen(AccountActivity.class);
    }

    void clickOperatingStatistics() {
        launchScreen(OperatingStatisticsActivity.class);
    }

    void clickServiceCenter() {
        launchScreen(ServiceCenterActivity.class);
    }

    void clickAboutUs() {
        launchScreen(AboutActivity.class);
    }

    void clickSettings() {
        launchScreen(SettingsActivity.class);
    }

    void clickPrepayment() {
        launchScreen(PrepaymentActivity.class);
    }

    void clickAuthorization() {
        launchScreen(AuthorizationActivity.class);
    }

    void clickDaigouAmount() {
        launchScreen(OveralDaigouActivity.class);
    }

    void clickBillAmount() {
        launchScreen(OveralBillActivity.class);
    }

    void clickRebateAmount() {
        launchScreen(OveralRebateActivity.class);
    }

    void clickWallet() {
        launchScreen(WalletActivity.class);
    }
}
