/*
 * Lets the user pick members from a loaded list and relay to them the record whose id arrived in
 * the intent. onViewInitialized wires the filter, search, select-all and confirm controls.
 * performDataRequest and each filter choice call loadVipMemberListData, which replaces
 * mDtoVipServiceWrappers, the one list shared by the adapter, the selection counter,
 * setAllMemberSelected and getSelectedMember. Selection is stored as a flag on each DTOVipService,
 * so every count and the relayed id string are recomputed from that list. transmit sends the
 * comma-joined customer ids with recordId and, on success, finishes with RESULT_RELAY for the
 * caller.
 */
package com.lannoren.android.module.work.vipservice.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.module.work.vipservice.apdater.VipSelectAdapter;
import com.lannoren.android.module.work.vipservice.dto.DTOVipService;
import com.lannoren.android.module.work.vipservice.dto.DTOVipServicePagerWrapper;
import com.lannoren.android.module.work.vipservice.rest.VipServiceRestApi;
import com.lannoren.android.module.work.vipservice.widget.FilterPopupWindow;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.ndb.android.R;
import com.nc.any800.utils.L;
import com.nc.any800.utils.Navigator;
import com.nc.any800.utils.T;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ServiceTransmitActivity extends BasicActivity  {
    private String recordId;
    /**
     * Result code set just before finishing after a successful relay, so the launching screen can
     * tell a relay from a plain close.
     */
    public static final int RESULT_RELAY = 10;
    /**
     * Intent extra key read by getIntentData; if the extra is absent, recordId is null.
     */
    public final static String BUNDLE_ID = "recordId";
    // view
    @BindView(R.id.memberList)
     ListView memberList;
    @BindView(R.id.layout_filter)
    LinearLayout mFitlerView;
    @BindView(R.id.layout_search)
    LinearLayout mSeachView;
    @BindView(R.id.layout_header)
    LinearLayout mHeaderView;
    @BindView(R.id.confirmBtn)
    Button confirmBtn;
    @BindView(R.id.countText)
    TextView countText;
    @BindView(R.id.selectAllBox)
    CheckBox selectAllBox;

    /**
     * 最近筛选项
     */
    private int lastSelectedFilterItem = 0;

    /**
     * Last member page that loaded successfully; null until the first load succeeds, which is why
     * setAllMemberSelected and getSelectedMember return early on null.
     */
    protected DTOVipServicePagerWrapper mDtoVipServiceWrappers;
    protected VipSelectAdapter mSearchViewAdapter;

    @Override
    protected int inflateContentView() {
        return R.layout.activity_add_vip;
    }

    @Override
    protected void onConfigNavigationMenu(TitleBarLayout barHandler) {
        configNavigationMenu(com.lannoren.android.R.drawable.back_orange, getString(R.string.add_vip_cancal),getString(R.string.vipservice_select_vip));
    }

    @Override
    protected void onViewInitialized() {
        //获取从VIP服务传过来的记录Id
        getIntentData();
        // Shows "确定(0)" before any member list arrives, so the button text starts in step with an
        // empty selection.
        changeNum(0);
        mFitlerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadFilterCrops();
            }
        });
        mSeachView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The key is the current value of the static VipSearchActivity.SEARCH_TYPE and the
                // value is the transmit mode, which VipSearchActivity reads back on its first
                // search to choose its isVip 3 member search.
                Bundle mBundle = new Bundle();
                mBundle.putString(VipSearchActivity.SEARCH_TYPE, VipSearchActivity.FROM_VIPTRANSMIT_SEARCH);
                Navigator.getInstance().intent(ServiceTransmitActivity.this, VipSearchActivity.class, mBundle);
            }
        });
        mSearchViewAdapter = new VipSelectAdapter();
        mSearchViewAdapter.setListner(new VipSelectAdapter.SelectListner() {
            @Override
            public void onSelected(int pos, boolean isSelected) {
                L.d("onSelected:" + pos + " " + isSelected);
                // pos indexes the same result list handed to the adapter, so the flag lands on the
                // member the row shows.
                mDtoVipServiceWrappers.getResultList().get(pos).setSelect(isSelected);
                List<DTOVipService> dServices = mDtoVipServiceWrappers.getResultList();
                // Counts from scratch over the whole list instead of adding or subtracting one, so
                // the total stays right after select-all, reloads or repeated taps on one row;
                // e.g. flags true, false, true give 2.
                int number = 0;
                //检查选择了多少人
                for (int i = 0; i < dServices.size(); i++) {
                    if (dServices.get(i).isSelect())
                        number++;
                }
                changeNum(number);
            }
        });
        memberList.setAdapter(mSearchViewAdapter);
        // Row taps do nothing here; selection changes arrive through the adapter's SelectListner
        // instead.
        memberList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                transmit();
            }
        });
        selectAllBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The box's state after the click decides the direction, so one control both
                // selects and clears every loaded member.
                if(selectAllBox.isChecked()) {
                    setAllMemberSelected(true);
                }else {
                    setAllMemberSelected(false);
                }

            }

        });

    }

    /**
     * 获取传过来的记录Id
     */
    private void getIntentData() {
        recordId = getIntent().getStringExtra(BUNDLE_ID);
    }



    /**
     *转发用户
     */
    protected void transmit() {
        // The id string is built at the moment of the tap from the flags as they stand; with
        // nothing selected it is an empty string.
        VipServiceRestApi.get().relayMemberServiceRecord(getSelectedMember(),recordId, new RequestCallback<Object>() {

            @Override
            public void onSuccess(Object tag, Object result) {
                T.showShort(getApplicationContext(), "转发成功");
                // Set before finish so the result code travels back with the closing screen.
                setResult(RESULT_RELAY);
                finish();
            }

            @Override
            public void onResponseError(int code, String message) {
                // 异常出错提示
                T.showShort(getApplicationContext(), message);
            }
        });
    }


    protected void loadFilterCrops() {
        // Crop names are requested for the current store on every tap of the filter area, and the
        // popup is only built once they arrive.
        VipServiceRestApi.get().getCropList(UserProfileService.getStoreId(), new RequestCallback<String[]>() {

            @Override
            public void onResponseError(int code, String message) {
                ToastUtil.showToast(ServiceTransmitActivity.this, message);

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
        // Slot 0 is always the recent-purchase entry, so crop names start at index 1 and the click
        // handler maps index 0 to its own search type.
        mPopListItem.add("最近购买会员");
        for(String crop : crops){
            // Null crop names are skipped, so popup indices follow mPopListItem, not the server
            // array; e.g. ["A", null, "B"] gives [recent, A, B].
            if (crop != null)
                mPopListItem.add(crop);
        }
        final FilterPopupWindow mFilterPopupWindow = new FilterPopupWindow(this, mPopListItem,lastSelectedFilterItem);

        mFilterPopupWindow.setOnItemClickListener(new FilterPopupWindow.onItemClickListener() {

            @Override
            public void click(View v, String options, int index) {
                if (index == 0) {
                    // Both branches send the tapped text as the condition, page 1, with isVip 3 as
                    // in the initial load.
                    loadVipMemberListData(Integer.valueOf(UserProfileService.getStoreId()), 1, "Recent_Purchase", options,3);
                } else {
                    loadVipMemberListData(Integer.valueOf(UserProfileService.getStoreId()), 1, "Crop", options,3);
                }
                lastSelectedFilterItem = index;
                // A new list replaces the old one, so select-all is unchecked to match the
                // selection count the reload resets to zero.
                selectAllBox.setChecked(false);
                mFilterPopupWindow.dismiss();
            }
        });

        mFilterPopupWindow.show(mHeaderView);
    }


    protected void setAllMemberSelected(boolean selected) {
        if (mDtoVipServiceWrappers == null)
            return;
        // A size of 0 leaves nothing to flag, but the adapter is still refreshed and the count
        // reset below.
        int size = mDtoVipServiceWrappers.getResultList().size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                mDtoVipServiceWrappers.getResultList().get(i).setSelect(selected);
            }
        }
        // The adapter gets the same list object again and is notified so every row redraws with
        // its new flag.
        mSearchViewAdapter.setList(mDtoVipServiceWrappers.getResultList());
        mSearchViewAdapter.notifyDataSetChanged();
        if (selected) {
            // size is never negative, so this is the list size; e.g. 7 loaded members give
            // "确定(7)".
            changeNum(size > 0 ? size : 0);
        } else {
            changeNum(0);
        }
    }

    protected String getSelectedMember(){
        // Each selected id gets a trailing comma and the last one is cut off: ids 5 and 9 give
        // "5,9," then "5,9"; no selection or no list gives "".
        String ids = "";
        if (mDtoVipServiceWrappers == null)
            return ids;
        List<DTOVipService> dServices =  mDtoVipServiceWrappers.getResultList();
        for(int i=0;i<dServices.size();i++){
            if (dServices.get(i).isSelect())
                ids +=dServices.get(i).getCustomerId()+",";
        }
        // 去掉末尾的逗号
        if (ids.length() > 0)
            ids = ids.substring(0, ids.length()-1);
        L.d("getSelectedMember:"+ids);
        return ids;
    }



    @Override
    protected void performDataRequest() {
        // Page 1 of a "Customer" search with an empty condition and isVip 3; the store id must
        // parse as an integer or Integer.valueOf throws NumberFormatException.
        loadVipMemberListData(Integer.valueOf(UserProfileService.getStoreId()), 1, "Customer","",3);
    }

    private void loadVipMemberListData(final int storeId, int pageNo,String searchType,            //搜索方式
                                       String condition,                  //搜索条件
                                       int isVip
    ) {
        VipServiceRestApi.get().getMemberListBySearch(storeId, pageNo,searchType,condition, isVip,new RequestCallback<DTOVipServicePagerWrapper>() {

            @Override
            public void onSuccess(Object tag, DTOVipServicePagerWrapper result) {

                // Replacing the wrapper drops every earlier selection flag, which is why the count
                // is reset to 0 below.
                mDtoVipServiceWrappers = result;
                mSearchViewAdapter.setList(mDtoVipServiceWrappers.getResultList());
                mSearchViewAdapter.notifyDataSetChanged();

                // The total in countText is the size of this page's result list, or 0 when the
                // wrapper or its list is null.
                int i = (mDtoVipServiceWrappers != null && mDtoVipServiceWrappers.getResultList() != null) ? mDtoVipServiceWrappers.getResultList().size() : 0;
                setCount(i);
                changeNum(0);
  }

            @Override
            public void onResponseError(int code, String message) {
                // 异常出错提示
                ToastUtil.showToast(ServiceTransmitActivity.this, message);
            }
        });
    }

    /*
    * 控制数字
    * */
    private void changeNum(int selectCount) {
        // E.g. 3 selected members show "确定(3)".
        confirmBtn.setText("确定(" + selectCount + ")");
    }
    private  void setCount(int memberSize){
        // The newline puts the count on its own line: 12 members show "共有:" above "12人".
        countText.setText("共有:\n"+memberSize+"人");
    }

}
