/*
 * Hosts the region picker screen. It reads a page title and an area id from its launch intent,
 * places a SelectRegionFragment in R.id.content with those values as arguments, and starts device
 * location when no area id was passed. Each location fix becomes a readable address string that is
 * handed to that fragment through setLocation, which then queries the town list.
 */
package com.lannoren.library.region;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.baidu.location.BDLocation;
import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.location.LocationManage;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.library.prepayment.R;

/**
 * 选择区域获取areaId
 */
public class SelectRegionActivity extends BasicActivity {

    /**
     * PARAM_SHOW_PROVINCE, PARAM_AREA_ID and RESULT_DATA match the same-named keys in
     * SelectRegionFragment, and PARAM_LOCATION is read there through this class.
     */
    public static final String PARAM_PAGE_TITLE = "page_title";
    public static final String PARAM_SHOW_PROVINCE = "province";
    public static final String PARAM_LOCATION = "location";
    public static final String PARAM_AREA_ID = "areaId";
    public static final String RESULT_DATA = "result_data";
    private String mPageTitle;
    /**
     * Only assigned inside the location callback; whatever it holds when onViewInitialized runs
     * goes into the fragment's arguments.
     */
    private String mLocationStr;


    @Override
    protected int inflateContentView() {
        return R.layout.activity_select_region;
    }

    @Override
    protected void onHandleArguments(Bundle extras) {
        super.onHandleArguments(extras);
        mPageTitle = extras.getString(PARAM_PAGE_TITLE);
    }

    @Override
    protected void onConfigNavigationMenu(TitleBarLayout barHandler) {
        // Falls back to a default title when TextUtil.isValidate rejects the passed title.
        super.configNavigationMenu(TextUtil.isValidate(mPageTitle) ? mPageTitle : "选择区域");
    }

    @Override
    protected void performDataRequest() {

    }

    @Override
    protected void onViewInitialized() {
        String mAreaId = getIntent().getStringExtra(PARAM_AREA_ID);
        boolean mShowProvince = getIntent().getBooleanExtra(PARAM_SHOW_PROVINCE, true);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        SelectRegionFragment fragment = new SelectRegionFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(PARAM_SHOW_PROVINCE, mShowProvince);
        bundle.putString(PARAM_AREA_ID, mAreaId);
        bundle.putString(PARAM_LOCATION,mLocationStr);
        fragment.setArguments(bundle);
        transaction.replace(R.id.content, fragment);
        transaction.commit();
        // A null or empty area id means there is no starting region, so the location service is
        // asked for one instead.
        if (mAreaId == null || mAreaId.length() == 0) {
            startAutomaticLocation(fragment);
        }
    }

    /**
     * Also called from the fragment's locate button; the result goes to whichever fragment is
     * passed in.
     */
    public void startAutomaticLocation(final SelectRegionFragment fragment) {
        LocationManage.startLocationService(new LocationManage.LocationCallback() {
            @Override
            public void onReceivedLocation(final BDLocation location) {
                // The work is posted to the UI thread because it writes to the fragment's views
                // and starts its request.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Fixes lacking a province or a city are ignored, so the fragment is left
                        // as it was.
                        if (location.getProvince() != null && location.getCity() != null) {
                            // Two spaces separate the parts; for example province "X", city "X"
                            // and district "Y" give "X  Y", while three different names give all
                            // three.
                            if(location.getProvince().equals(location.getCity())){
//                        直辖市
                                mLocationStr = location.getCity() + "  " + location.getDistrict();
                            } else if(location.getCity().equals(location.getDistrict())){
//                        特区
                                mLocationStr = location.getProvince() + "  " + location.getDistrict();
                            } else {
                                mLocationStr = location.getProvince() + "  " + location.getCity() + "  " + location.getDistrict();
                            }
                            fragment.setLocation(mLocationStr,location.getProvince(),location.getCity(),location.getDistrict());
                        }
                    }
                });
            }
        });
    }

}
