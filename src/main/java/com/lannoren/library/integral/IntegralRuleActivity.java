/*
 * Entry screen for point rules. productOnclick and objectOnclick open the goods and customer
 * screens and forward every extra of the launching intent, so the store id under KEY_STORE_ID
 * reaches them. Clicks on the two phone views go to callPhone. Of the IntegralRuleView callbacks,
 * showDataInfo hides the loading progress.
 */
package com.lannoren.library.integral;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.manager.SystemConfigManager;
import com.lannoren.library.integral.dto.DTOIntegralRuleItem;
import com.lannoren.library.integral.view.IntegralRuleView;
import com.lannoren.library.prepayment.R;

import java.util.List;

/**
 * 积分规则 ：
 */
public class IntegralRuleActivity extends BasicActivity implements IntegralRuleView, View.OnClickListener {

    /**
     * IntegralCustomerActivity reads this key to pick the store whose customers it lists.
     */
    public static final String KEY_STORE_ID = "storeId";//门店id


    @Override
    protected int inflateContentView() {
        return R.layout.activity_integral_rule_layout;
    }

    @Override
    protected void onConfigNavigationMenu(TitleBarLayout barHandler) {
        super.configNavigationMenu(getString(R.string.integral_rule_title));
    }

    @Override
    protected void onViewInitialized() {

    }

    @Override
    protected void performDataRequest() {

    }

    public void productOnclick(View view) {
        Intent goodsIntent = new Intent(this, IntegralGoodsActivity.class);
        // All extras are copied to the next screen, not only the store id.
        goodsIntent.putExtras(getIntent().getExtras());
        startActivity(goodsIntent);

    }

    public void objectOnclick(View view) {
        Intent customerIntent = new Intent(this, IntegralCustomerActivity.class);
        customerIntent.putExtras(getIntent().getExtras());
        startActivity(customerIntent);
    }

    public void callPhone() {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + SystemConfigManager.getInstance().getPhoneNumber()));
        try {
            startActivity(intent);
        } catch (SecurityException e) {
            startActivity(new Intent(Intent.ACTION_DIAL, intent.getData()));
        }
    }

    @Override
    public void showDataInfo(List<DTOIntegralRuleItem> resultList, String goodsCountNum, String customerCountNum) {
        dismissLoadingProgress();
    }

    @Override
    public void errorInfo(int id, String text) {

    }

    @Override
    public void noData() {

    }


    @Override
    public void onClick(View v) {
        // library R.id values are not constants, so no switch here
        if (v.getId() == R.id.service_phone || v.getId() == R.id.call_phone) {
            callPhone();
        }
    }
}
