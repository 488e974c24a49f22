/*
 * Activity that only supplies its content layout, activity_add_crops_category; the navigation,
 * view-setup and data-request hooks inherited from BasicActivity are overridden with empty bodies.
 */
package com.lannoren.library.member.view;

import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.library.prepayment.R;

public class AddCropsCategoryActivity extends BasicActivity {
    @Override
    protected int inflateContentView() {
        return R.layout.activity_add_crops_category;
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
