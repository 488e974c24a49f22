/*
 * Hosts the coupon-picking screen. It reads a DTOCouponList from the launch bundle under
 * EXTRA_DATA and titles the navigation bar. Once the views exist, it puts a SelectCouponFragment
 * into R.id.content with that same list as its argument. The list only reaches the fragment if
 * onHandleArguments has run before onViewInitialized.
 */
package com.lannoren.library.coupon;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.dto.DTOCouponList;
import com.lannoren.library.prepayment.R;

/**
 * 选择商家优惠劵
 */

public class SelectCouponActivity extends BasicActivity{
    public static final String EXTRA_DATA = "extra";
    public static final String RESULT_DATA = "result_data";
    public DTOCouponList mDtoCouponList;
    @Override
    protected int inflateContentView() {
        return R.layout.activity_select_coupon;
    }

    @Override
    protected void onHandleArguments(Bundle bundle) {
        super.onHandleArguments(bundle);
        // A missing key leaves the field null, and a value of another type throws
        // ClassCastException.
        this.mDtoCouponList = (DTOCouponList) bundle.getSerializable(EXTRA_DATA);
    }
    @Override
    protected void onConfigNavigationMenu(TitleBarLayout barLayout) {
        super.configNavigationMenu("选择优惠券");
    }
    /**
     * Nothing to fetch here: the coupons arrive complete in the launch bundle.
     */
    @Override
    protected void performDataRequest() {

    }

    @Override
    protected void onViewInitialized() {

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction=fragmentManager.beginTransaction();
        SelectCouponFragment selectWaterVoucherFragment=new SelectCouponFragment();

        Bundle bundle=new Bundle();
        bundle.putSerializable(SelectCouponFragment.EXTRA_DATA,mDtoCouponList);
        selectWaterVoucherFragment.setArguments(bundle);
        transaction.replace(R.id.content, selectWaterVoucherFragment);
        transaction.commit();
    }
}
