/*
 * Screen that only inflates its layout and sets the title bar text; its view setup and data
 * request hooks are empty, so nothing else is loaded or bound.
 */
package com.lannoren.android.module.mine;

import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.ndb.android.R;

public class NdManagerActivity extends BasicActivity{

    @Override
    protected int inflateContentView() {
        return R.layout.activity_manager_layout;
    }

    @Override
    protected void onConfigNavigationMenu(TitleBarLayout barHandler) {
        super.configNavigationMenu("农丁掌柜");
    }

    @Override
    protected void onViewInitialized() {

    }

    @Override
    protected void performDataRequest() {

    }

}
