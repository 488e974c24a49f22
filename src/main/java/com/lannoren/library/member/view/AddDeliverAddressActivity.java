/*
 * Activity that only supplies a content layout, activity_create_member, and overrides the
 * BasicActivity navigation, view-setup and data-request hooks with empty bodies.
 */
package com.lannoren.library.member.view;

import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.library.prepayment.R;

public class AddDeliverAddressActivity extends BasicActivity {
    @Override
    protected int inflateContentView() {
        return R.layout.activity_create_member;
    }

    @Override
    protected void onConfigNavigationMenu(TitleBarLayout barHandler) {

    }

    @Override
    protected void onViewInitialized() {

    }

    @Override
    protected void performDataRequest() {

    }
}
