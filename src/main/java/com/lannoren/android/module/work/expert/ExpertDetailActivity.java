/*
 * Shows one of three fixed expert detail layouts, chosen by the integer "position" intent extra.
 * It draws a transparent title bar, and its call button dials a phone number.
 */
package com.lannoren.android.module.work.expert;

import android.graphics.Color;

import butterknife.OnClick;

import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.utilities.ExtraNavigator;
import com.lannoren.ndb.android.R;

public class ExpertDetailActivity extends BasicActivity {
    public static final String PARAM_DTO_EXPERT_ITEM = "param_dto_expert_item";

    @Override
    protected int inflateContentView() {
        int layout;
        // Positions 0 and 1 have their own layouts. Any other value, including the -1 fallback
        // when the extra is missing, gets the third layout.
        switch (getIntent().getIntExtra("position", -1)) {
            case 0:
                layout = R.layout.activity_detail_expert;
                break;
            case 1:
                layout = R.layout.activity_detail_expert_1;
                break;
            default:
                layout = R.layout.activity_detail_expert_2;
                break;
        }
        return layout;

    }

    @Override
    protected void onViewInitialized() {

    }

    @Override
    protected void performDataRequest() {

    }

    @Override
    protected void onConfigNavigationMenu(TitleBarLayout barHandler) {
        super.configNavigationMenu(null);
        barHandler.setBackgroundColor(Color.TRANSPARENT);
    }


    @OnClick(R.id.mExpertCall)
    void onClickExpertCall() {
        // The dialed number is fixed in code rather than taken from the intent, so it is the same
        // for every layout.
        ExtraNavigator.makePhoneCall(this, "4000000000");
    }
}
