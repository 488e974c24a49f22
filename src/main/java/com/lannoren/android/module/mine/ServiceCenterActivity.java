/*
 * Shows a service-center screen with two entries: one opens the phone dialer pre-filled with a
 * fixed service number, the other opens the product experience screen and closes this one.
 * initView looks up the views, and it must run before setListener attaches this activity as their
 * click handler.
 */
package com.lannoren.android.module.mine;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;

import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.ndb.android.R;
import com.nc.any800.activity.ProductExperienceActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class ServiceCenterActivity extends BasicActivity implements View.OnClickListener{
    private RelativeLayout serviceLink;
    private RelativeLayout serviceProduct;
    private RxPermissions rxPermissions;

    @Override
    protected int inflateContentView() {
        return R.layout.activity_service_center;
    }

    @Override
    protected void onConfigNavigationMenu(TitleBarLayout barHandler) {
        super.configNavigationMenu("服务中心");
    }

    @Override
    protected void onViewInitialized() {
        initView();
        setListener();
    }

    @Override
    protected void performDataRequest() {

    }

    private void setListener(){
        serviceLink.setOnClickListener(this);
        serviceProduct.setOnClickListener(this);

    }
    private void initView(){
        serviceLink = (RelativeLayout)findViewById(R.id.service_link);
        serviceProduct = (RelativeLayout)findViewById(R.id.service_product);
        rxPermissions = new RxPermissions(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.service_link:
               callPhone();
                break;
            case R.id.service_product:
                // finish() removes this screen from the back stack, so leaving the product
                // experience screen returns to whatever was below it.
                startActivity(new Intent(this, ProductExperienceActivity.class));
                finish();
                break;
        }
    }
    private void callPhone(){
        // ACTION_DIAL only pre-fills the dialer and leaves placing the call to the user.
        Intent intent=new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:4000000000"));
        startActivity(intent);
    }

}
