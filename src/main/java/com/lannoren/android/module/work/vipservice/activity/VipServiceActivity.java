/*
 * Shows the VIP member list for the current store and reloads it on every onResume through
 * performDataRequest. A filter popup built from the store's crop names chooses between a
 * recent-purchase search and a crop search, each sent to loadVipMemberListData with isVip 1; each
 * success replaces mDtoVipServiceWrappers and the adapter's list together. The search area opens
 * VipSearchActivity in VIP service mode, a row tap opens ServiceTrackerActivity for that customer,
 * and the right title button opens AddVipActivity for a result.
 */
package com.lannoren.android.module.work.vipservice.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.NDBAnalysis;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.module.work.vipservice.apdater.VipSearchViewAdapter;
import com.lannoren.android.module.work.vipservice.dto.DTOVipService;
import com.lannoren.android.module.work.vipservice.dto.DTOVipServicePagerWrapper;
import com.lannoren.android.module.work.vipservice.rest.VipServiceRestApi;
import com.lannoren.android.module.work.vipservice.widget.FilterPopupWindow;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.ndb.android.R;
import com.nc.any800.utils.Navigator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * VIP列表
 */
public class VipServiceActivity extends BasicActivity {
    // view
    @BindView(R.id.listview)
    ListView mListView;
    @BindView(R.id.layout_filter)
    LinearLayout mFitlerView;
    @BindView(R.id.layout_search)
    LinearLayout mSeachView;
    @BindView(R.id.layout_header)
    LinearLayout mHeaderView;

    /**
     * 最近筛选项
     */
    private int lastSelectedFilterItem = 0;

    private VipSearchViewAdapter mSearchViewAdapter;
    /**
     * Latest page returned by a load; row taps index its result list, which is the list the
     * adapter shows.
     */
    private DTOVipServicePagerWrapper mDtoVipServiceWrappers;

    @Override
    protected int inflateContentView() {
        return R.layout.activity_list_vipservice;
    }

    @Override
    protected void onConfigNavigationMenu(TitleBarLayout barHandler) {
        // Right-side title entry whose tap arrives in onNavigationRightClicked.
        configNavigationMenu(getString(R.string.vipservice_title_text), R.drawable.viplist_icon_addvip, "新增VIP", true);
    }

    @Override
    protected void onViewInitialized() {

        mFitlerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadFilterCrops();
            }
        });

        mSeachView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle mBundle = new Bundle();
                // Same bundle key as the relay screen but with the service mode, so
                // VipSearchActivity's first search resolves to its isVip 1 search.
                mBundle.putString(VipSearchActivity.SEARCH_TYPE, VipSearchActivity.FROM_VIPSEVICE_SEARCH);
                Navigator.getInstance().intent(VipServiceActivity.this, VipSearchActivity.class, mBundle);
            }
        });
        mSearchViewAdapter = new VipSearchViewAdapter();
        mListView.setAdapter(mSearchViewAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // position maps straight into the loaded result list because that list was handed
                // to the adapter unchanged.
                bundle.putString("id", String.valueOf(mDtoVipServiceWrappers.getResultList().get(position).getCustomerId()));
                Navigator.getInstance().intent(VipServiceActivity.this, ServiceTrackerActivity.class, bundle);
            }
        });
    }

    protected void loadFilterCrops() {
        // Fetched fresh for each tap on the filter area; the popup only appears once the crop
        // names arrive.
        VipServiceRestApi.get().getCropList(UserProfileService.getStoreId(), new RequestCallback<String[]>() {

            @Override
            public void onResponseError(int code, String message) {
                ToastUtil.showToast(VipServiceActivity.this, message);

            }

            @Override
            public void onSuccess(Object tag, String[] crops) {
                popUpFitlerList(Arrays.asList(crops));

            }
        });

    }

    protected void popUpFitlerList(List<String> crops){

        // mPopupWindow 的筛选
        final ArrayList<String> mPopListItem = new ArrayList<>();
        // Index 0 is the recent-purchase entry and the last index is the "无作物" entry; non-null
        // crops fill the slots between.
        mPopListItem.add("最近购买会员");
        for(String crop : crops){
            if (crop != null)
                mPopListItem.add(crop);
        }
        // Added after the crops so its index is always size - 1, which the click handler tests to
        // send a crop search with an empty condition.
        mPopListItem.add("无作物");
        final FilterPopupWindow mFilterPopupWindow = new FilterPopupWindow(this, mPopListItem,lastSelectedFilterItem);

        mFilterPopupWindow.setOnItemClickListener(new FilterPopupWindow.onItemClickListener() {

            @Override
            public void click(View v, String options, int index) {


                // Trace with crops ["A", null, "B"]: the list is [recent, A, B, 无作物]; index 0
                // gives a "Recent_Purchase" search, 3 a "Crop" search with "", 1 or 2 a "Crop"
                // search with "A" or "B". With no crops, index 1 is already the last entry.
                if (index == 0) {
                    loadVipMemberListData(Integer.valueOf(UserProfileService.getStoreId()), 1, "Recent_Purchase", options,1);
                } else if(index == mPopListItem.size() -1){
                    loadVipMemberListData(Integer.valueOf(UserProfileService.getStoreId()), 1, "Crop", "",1);
                }else {
                    loadVipMemberListData(Integer.valueOf(UserProfileService.getStoreId()), 1, "Crop", options,1);
                }
                // Stored so the next popup is created with the last chosen index.
                lastSelectedFilterItem = index;
                mFilterPopupWindow.dismiss();
            }
        });

        mFilterPopupWindow.show(mHeaderView);
    }


    @Override
    protected void performDataRequest() {
        // Catches, among others, the NumberFormatException Integer.valueOf throws when the store
        // id is not numeric, so the screen keeps whatever list it shows instead of crashing.
        try{

            // Default view: page 1 of recent purchases with an empty condition.
            loadVipMemberListData(Integer.valueOf(UserProfileService.getStoreId()), 1, "Recent_Purchase","",1);
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    private void loadVipMemberListData(final int storeId, int pageNo,String searchType,            //搜索方式
                                       String condition,                  //搜索条件
                                       int isVip
    ) {
        VipServiceRestApi.get().getMemberListBySearch(storeId, pageNo,searchType,condition, isVip,new RequestCallback<DTOVipServicePagerWrapper>() {

            @Override
            public void onSuccess(Object tag, DTOVipServicePagerWrapper result) {

                // Replaces the earlier page as a whole; pages are never appended here.
                mDtoVipServiceWrappers = result;
                mSearchViewAdapter.setList(mDtoVipServiceWrappers.getResultList());
                mSearchViewAdapter.notifyDataSetChanged();
            }

            @Override
            public void onResponseError(int code, String message) {
                // 异常出错提示
                ToastUtil.showToast(VipServiceActivity.this, message);
            }
        });
    }

    @Override
    public void onNavigationRightClicked() {
        Bundle bundle = new Bundle();
        // Request code 1 ties AddVipActivity's result to this screen; the list is reloaded in
        // onResume anyway when the user returns.
        Navigator.getInstance().intentForResult(this, AddVipActivity.class, bundle, 1);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloading here refreshes the list after returning from the search, detail or add
        // screens, not only on first start.
        performDataRequest();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the "vip_module" analytics event when the screen is destroyed.
        NDBAnalysis.onEventEnd("vip_module", "app_access_module");
    }
}
