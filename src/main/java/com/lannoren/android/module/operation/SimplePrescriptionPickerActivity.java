/*
 * Activity built on BasicActivity whose content layout id is 0 and whose view, data and title-bar
 * hooks all have empty bodies.
 */
package com.lannoren.android.module.operation;

import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.TitleBarLayout;

public class SimplePrescriptionPickerActivity extends BasicActivity {


    @Override
    protected int inflateContentView() {
        return 0;
    }

    @Override
    protected void onViewInitialized() {

    }

    @Override
    protected void performDataRequest() {

    }

    @Override
    protected void onConfigNavigationMenu(TitleBarLayout barHandler) {

    }
}
