package com.lannoren.library.integral;

import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.library.integral.dto.DTOIntegralCustomerItem;
import com.lannoren.library.integral.view.IntegralCustomerView;
import com.lannoren.library.prepayment.R;

import java.util.List;

/**
 * Opened by IntegralRuleActivity.objectOnclick, which passes on all of that screen's intent
 * extras. It lays out the customer list and titles the bar with integral_rule_object.
 */
public class IntegralCustomerActivity extends BasicActivity implements IntegralCustomerView{
    @Override
    protected int inflateContentView() {
        return R.layout.activity_integral_rule_customer_layout;
    }

    @Override
    protected void onConfigNavigationMenu(TitleBarLayout barHandler) {
        super.configNavigationMenu(getString(R.string.integral_rule_object));

    }

    @Override
    protected void onViewInitialized() {

    }

    @Override
    protected void performDataRequest() {

    }

    @Override
    public void showData(List<DTOIntegralCustomerItem> resultList) {

    }

    @Override
    public void loadFlish() {

    }

    @Override
    public void errorInfo(int id, String text) {

    }

    @Override
    public void noData() {

    }
}
