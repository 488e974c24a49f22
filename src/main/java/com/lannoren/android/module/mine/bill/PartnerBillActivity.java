/*
 * Entry screen with three tappable items, each launching another bill screen by class. It loads no
 * data, so its view and data hooks are left empty.
 */
package com.lannoren.android.module.mine.bill;

import butterknife.OnClick;

import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.ndb.android.R;

public class PartnerBillActivity extends BasicActivity {


    @Override
    protected int inflateContentView() {
        return R.layout.partner_bill_layout;
    }

    @Override
    protected void onConfigNavigationMenu(TitleBarLayout navBarLayout) {
        super.configNavigationMenu("合伙人账单");
    }

    @Override
    protected void onViewInitialized() {
    }

    @Override
    protected void performDataRequest() {

    }

    @OnClick(R.id.partner_hotboom)
    void hotboomOnclick() {
        // The partner_hotboom item opens the daigou amount screen.
        launchScreen(OveralDaigouActivity.class);
    }

    @OnClick(R.id.partner_bill)
    void billOnclick() {
        launchScreen(OveralBillActivity.class);
    }

    @OnClick(R.id.partner_rebate)
    void rebateOnclick() {
        launchScreen(OveralRebateActivity.class);
    }
}
