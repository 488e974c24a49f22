/*
 * Runs member searches for three calling screens and shows the results in one list. Each
 * performSearch first resolves the calling mode from the intent, then attachSearchData passes the
 * text to the matching search method. Every search asks getMemberListBySearch for page 1 of a
 * "Customer" search and differs only in its isVip value, 1, 2 or 3. Results replace the adapter
 * list and are kept in mVipServices so a tapped row can open ServiceTrackerActivity for that
 * customer.
 */
package com.lannoren.android.module.work.vipservice.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.module.work.vipservice.apdater.VipSearchViewAdapter;
import com.lannoren.android.module.work.vipservice.dto.DTOVipService;
import com.lannoren.android.module.work.vipservice.dto.DTOVipServicePagerWrapper;
import com.lannoren.android.module.work.vipservice.rest.VipServiceRestApi;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.android.utilities.ToastUtil;
import com.nc.any800.utils.Navigator;

import java.util.List;

/**
 * VIP搜索
 */
public class VipSearchActivity extends BaseSearchActivity {

    private VipSearchViewAdapter mSearchViewAdapter;
    /**
     * Same list object given to the adapter, so positions in navigatorToDetail index it directly;
     * null until a search succeeds.
     */
    private List<DTOVipService> mVipServices;
    /**
     * Extra key fixed from SEARCH_TYPE's value at the first search; later searches reuse it after
     * SEARCH_TYPE has been overwritten with the mode.
     */
    private String mSearchTypeKey;
    public static final String FROM_VIPSEVICE_SEARCH = "fromVipServiceSearch";
    public static final String FROM_ADDVIP_SEARCH = "fromAddVipSearch";
    public static final String FROM_VIPTRANSMIT_SEARCH = "fromVipTransmitSearch";
    /**
     * This static is both the extra key callers write under and the mode read back. getIntentDate
     * reads with its value at the first search as key and then overwrites it, so a caller's put and
     * that first read must see the same value.
     */
    public static String SEARCH_TYPE = FROM_VIPSEVICE_SEARCH;

    @Override
    protected BaseAdapter attachSearchAdapter() {

        mSearchViewAdapter = new VipSearchViewAdapter();

        return mSearchViewAdapter;
    }

    /**
     * Left empty, so the list stays blank until the user runs a search.
     */
    @Override
    protected void performDataRequest() {

    }

    /**
     * 根据类型区别搜索
     * @param options
     */
    private void attachSearchData(String options) {
        // SEARCH_TYPE holds the mode getIntentDate set just before; a value matching no case runs
        // no search.
        switch (SEARCH_TYPE) {
            case FROM_VIPSEVICE_SEARCH:
                searchFromVipService(options);
                break;
            case FROM_ADDVIP_SEARCH:
                searchFromAddVip(options);
                break;
            case FROM_VIPTRANSMIT_SEARCH:
                searchFromVipTransmit(options);
                break;
            default:
        }
    }

    /**
     * vip会员转发搜索
     * @param options
     */
    private void searchFromVipTransmit(String options) {
        int storeId = Integer.valueOf(UserProfileService.getStoreId());
        // The request is only sent when TextUtil.isValidate accepts the text; otherwise the list
        // keeps its earlier results.
        if (TextUtil.isValidate(options)) {
            // isVip 3 here, the same value the relay screen uses for its own list.
            VipServiceRestApi.get().getMemberListBySearch(storeId, 1,"Customer",options, 3,new RequestCallback<DTOVipServicePagerWrapper>() {
                @Override
                public void onSuccess(Object tag, DTOVipServicePagerWrapper dtoVipService) {
                    refreshAdapter(dtoVipService);
                }

                @Override
                public void onResponseError(int code, String message) {
                    // 异常出错提示
                    ToastUtil.showToast(VipSearchActivity.this, message);
                }
            });
        }

    }

    /**
     * 添加会员搜索
     * @param options
     */
    private void searchFromAddVip(String options) {
        int storeId = Integer.valueOf(UserProfileService.getStoreId());
        if (TextUtil.isValidate(options)) {
            // isVip 2 is this search's only difference from the other two.
            VipServiceRestApi.get().getMemberListBySearch(storeId, 1,"Customer",options, 2,new RequestCallback<DTOVipServicePagerWrapper>() {
                @Override
                public void onSuccess(Object tag, DTOVipServicePagerWrapper dtoVipService) {
                    refreshAdapter(dtoVipService);
                }

                @Override
                public void onResponseError(int code, String message) {
                    // 异常出错提示
                    ToastUtil.showToast(VipSearchActivity.this, message);
                }
            });
        }
    }

    /**
     * VIP服务搜索
     * @param options
     */
    private void searchFromVipService(String options) {
        int storeId = Integer.valueOf(UserProfileService.getStoreId());
        if (TextUtil.isValidate(options)) {
            // isVip 1, as in the VIP list screen's own loads.
            VipServiceRestApi.get().getMemberListBySearch(storeId, 1,"Customer",options, 1,new RequestCallback<DTOVipServicePagerWrapper>() {
                @Override
                public void onSuccess(Object tag, DTOVipServicePagerWrapper dtoVipService) {
                    refreshAdapter(dtoVipService);
                }

                @Override
                public void onResponseError(int code, String message) {
                    // 异常出错提示
                    ToastUtil.showToast(VipSearchActivity.this, message);
                }
            });
        }
    }

    private void refreshAdapter(DTOVipServicePagerWrapper dtoVipService) {
        // The shown list is replaced by page 1 of the new results, not appended to.
        mVipServices = dtoVipService.getResultList();
        mSearchViewAdapter.setList(mVipServices);
        mSearchViewAdapter.notifyDataSetChanged();
    }

    @Override
    protected void performSearch(String options) {

        // The mode is read again on every search and must be set before attachSearchData switches
        // on it.
        getIntentDate();
        attachSearchData(options);
    }

    /**
     * 获取搜索类型
     */
    private void getIntentDate() {
        Bundle bundle = getIntent().getExtras();
        // Keeping the first key matters: a caller puts "fromVipTransmitSearch" under key
        // "fromVipServiceSearch"; the first search saves that key and sets SEARCH_TYPE to
        // "fromVipTransmitSearch", and the second search still reads under "fromVipServiceSearch"
        // and gets the same mode.
        if (mSearchTypeKey == null) {
            mSearchTypeKey = SEARCH_TYPE;
        }
        // A missing extra falls back to the VIP service search mode.
        SEARCH_TYPE = bundle.getString(mSearchTypeKey, FROM_VIPSEVICE_SEARCH);
    }

    @Override
    protected void navigatorToDetail(AdapterView<?> parent, View view, int position, long id) {
        // 跳转到VIP详情页
        Bundle bundle = new Bundle();
        // The customer id goes as a String under "id", the same key and form VipServiceActivity
        // uses when it opens ServiceTrackerActivity.
        bundle.putSerializable("id", String.valueOf(mVipServices.get(position).getCustomerId()));
        Navigator.getInstance().intent(VipSearchActivity.this, ServiceTrackerActivity.class, bundle);
    }


}
