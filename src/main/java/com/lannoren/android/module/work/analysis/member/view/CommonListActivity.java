/*
 * Shows a paged member distribution list by crop, scale or area, chosen by the type extra. The
 * NDBListView drives paging through its refresh callback. The callback dispatches on type to one
 * of three request methods. Each request method fetches a page through MemberApi, clears
 * mDTODataList on page 1 or appends to it otherwise, then notifies both the adapter and the list
 * view. Tapping a row builds detail request params from its special condition. It then opens
 * FragmentHolderActivity hosting CommonDetailListFragment with a service name chosen by type.
 */
package com.lannoren.android.module.work.analysis.member.view;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.BundleBuilder;
import com.lannoren.android.core.LifeCycleActivity;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.module.work.analysis.adapter.CommonListAdapter;
import com.lannoren.android.module.work.analysis.member.rest.MemberApi;
import com.lannoren.android.module.work.analysis.model.MemberArea;
import com.lannoren.android.module.work.analysis.model.MemberAreaBean;
import com.lannoren.android.module.work.analysis.model.MemberCrop;
import com.lannoren.android.module.work.analysis.model.MemberCropBean;
import com.lannoren.android.module.work.analysis.model.MemberScale;
import com.lannoren.android.module.work.analysis.model.MemberScalePlant;
import com.lannoren.android.module.work.analysis.model.MemberScaleTwo;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.android.widget.BarChartComponent;
import com.lannoren.android.widget.NDBListView;
import com.lannoren.ndb.android.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 功能介绍：
 * 通用会员分析（作物、规模、会员分布，会员列表）
 */
public class CommonListActivity extends BasicActivity implements AdapterView.OnItemClickListener {

    /**
     * Intent extra keys read in onHandleArguments. The boolean flag is read under the literal key
     * "mu" instead.
     */
    public static final String MEMBERTYPE = "member_type";
    public static final String QUERYDATE = "query_date";
    public static final String SPECIAL_FIELD = "special_field";

    /**
     * Values of the type extra. The title, the refresh dispatch and the click handling all switch
     * on these.
     */
    public static final int CROP = 0;// 作物
    public static final int SCALE = 1;// 规模
    public static final int AREA = 2;// 地域

    public CommonListAdapter commonListAdapter;// 列表的adapter

    @BindView(R.id.mNDBListView)
    NDBListView mNDBListView;

    // 会员分布数据集合
    private List<CommonListAdapter.ISimpleModel> mDTODataList = new ArrayList<>();

    private int type = CROP;// 默认是作物分布
    private String currentDate = "";// 查询日期
    /**
     * Only used for SCALE. When true, rows come from getMemberScale; otherwise they come from
     * getMemberScalePlant.
     */
    private boolean mu;// 是否是亩列表

    @Override
    protected int inflateContentView() {
        return R.layout.activity_common_list;
    }

    @Override
    protected void onConfigNavigationMenu(TitleBarLayout barHandler) {
        // Any type other than CROP or SCALE falls through to the area title.
        super.configNavigationMenu(0, "返回", type == CROP ? "会员作物分布" : (type == SCALE ? "会员规模分布" : "会员区域分布"));
    }

    @Override
    protected void onHandleArguments(Bundle extras) {
        // A missing extra reads as 0, which is CROP, and as false for mu.
        type = extras.getInt(MEMBERTYPE);
        mu = extras.getBoolean("mu");
        currentDate = extras.getString(QUERYDATE);
    }

    @Override
    protected void onViewInitialized() {
        commonListAdapter = new CommonListAdapter(this);
        // Binds the adapter to mDTODataList, the list the request callbacks fill.
        commonListAdapter.setCommonBeanList(mDTODataList);
        mNDBListView.setAdapter(commonListAdapter);
        mNDBListView.setOnItemClickListener(this);
        // 设置刷新回调
        mNDBListView.setOnRefreshCallback(callback);
    }

    /**
     * The request itself is issued from the refresh callback set in onViewInitialized, not from
     * this method.
     */
    @Override
    protected void performDataRequest() {
        // 加载数据
        mNDBListView.onRefresh();
    }

    /**
     * 刷新及加载更多回调
     */
    private NDBListView.OnRefreshCallback callback = new NDBListView.OnRefreshCallback() {
        @Override
        public void onShouldRefreshData(NDBListView fromView, int pageNumber, int pageSize) {
            // A type value outside CROP, SCALE and AREA sends no request.
            switch (type) {
                case SCALE:// 规模
                    requestMemberScaleData(fromView, pageNumber, pageSize);
                    break;
                case CROP:// 作物
                    requestMemberCropData(fromView, pageNumber, pageSize);
                    break;
                case AREA:// 区域
                    requestMemberAreaData(fromView, pageNumber, pageSize);
                    break;
            }
        }
    };

    /**
     * 规模
     *
     * @param fromView
     * @param pageNumber
     * @param pageSize
     */
    public void requestMemberScaleData(final NDBListView fromView, final int pageNumber, int pageSize) {
        // Fetches one scale page and then picks one of two lists from the same response according
        // to mu.
        MemberApi.get().memberAnalyseMemberScaleTwo(UserProfileService.getStoreId(),
                currentDate, pageNumber, pageSize,
                new RequestCallback<MemberScaleTwo>() {
            @Override
            public void onSuccess(Object tag, MemberScaleTwo dto) {
                Log.e("MemberDebug", "dto " + (dto != null ? dto.getMemberScale() : null));
                if (mu) {
                    // 判断亩对应的集合
                    if (dto != null && dto.getMemberScale() != null) {
                        // Page 1 means a refresh, so old rows are dropped. Later pages append:
                        // page 1 with 10 rows followed by page 2 with 4 rows shows 14 rows.
                        if (pageNumber == 1) {
                            mDTODataList.clear();
                        }
                        // 会员规模分布集合
                        List<MemberScale> pageData = dto.getMemberScale();
                        mDTODataList.addAll(pageData);
                        commonListAdapter.notifyDataSetChanged();
                        fromView.notifyDataFetched(pageNumber, pageData);
                    }
                } else {
                    // If the response or the selected list is null, neither the list nor fromView
                    // is updated.
                    if (dto != null && dto.getMemberScalePlant() != null) {
                        if (pageNumber == 1) {
                            mDTODataList.clear();
                        }
                        List<MemberScalePlant> pageData = dto.getMemberScalePlant();
                        mDTODataList.addAll(pageData);
                        commonListAdapter.notifyDataSetChanged();
                        fromView.notifyDataFetched(pageNumber, pageData);
                    }
                }
            }

            @Override
            public void onResponseError(int errorCode, String message) {
                ToastUtil.showToast(message);
                // Reports the failed page number to the list view after showing the server
                // message.
                fromView.notifyErrorOccurred(pageNumber);
            }
        });
    }

    /**
     * 作物
     *
     * @param fromView
     * @param pageNumber
     * @param pageSize
     */
    public void requestMemberCropData(final NDBListView fromView, final int pageNumber, int pageSize) {
        // Same page handling as the scale request: page 1 replaces the rows and later pages
        // append. The list view is only notified when the result list is present.
        MemberApi.get().memberAnalyseMemberCrop(UserProfileService.getStoreId(), currentDate, pageNumber,
                pageSize, new RequestCallback<MemberCropBean>() {
            @Override
            public void onSuccess(Object tag, MemberCropBean dto) {
                // 会员作物分布集合不为空
                if (dto != null && dto.getResult() != null) {
                    if (pageNumber == 1) {
                        mDTODataList.clear();
                    }
                    // 会员作物分布集合
                    List<MemberCrop> pageData = dto.getResult();
                    mDTODataList.addAll(pageData);
                    commonListAdapter.notifyDataSetChanged();
                    fromView.notifyDataFetched(pageNumber, pageData);
                }
            }

            @Override
            public void onResponseError(int errorCode, String message) {
                ToastUtil.showToast(message);
                fromView.notifyErrorOccurred(pageNumber);
            }
        });
    }

    /**
     * 区域
     *
     * @param fromView
     * @param pageNumber
     * @param pageSize
     */
    public void requestMemberAreaData(final NDBListView fromView, final int pageNumber, int pageSize) {
        // Same page handling as the crop request, using the area result list.
        MemberApi.get().memberAnalyseMemberArea(UserProfileService.getStoreId(), currentDate, pageNumber,
                pageSize, new RequestCallback<MemberAreaBean>() {
            @Override
            public void onSuccess(Object tag, MemberAreaBean dto) {
                // 会员区域分布集合不为空
                if (dto != null && dto.getResult() != null) {
                    if (pageNumber == 1) {
                        mDTODataList.clear();
                    }
                    // 会员区域分布集合
                    List<MemberArea> pageData = dto.getResult();
                    mDTODataList.addAll(pageData);
                    commonListAdapter.notifyDataSetChanged();
                    fromView.notifyDataFetched(pageNumber, pageData);
                }
            }

            @Override
            public void onResponseError(int errorCode, String message) {
                ToastUtil.showToast(message);
                fromView.notifyErrorOccurred(pageNumber);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast requires every adapter item to implement ILineChartModel. Its special condition
        // is the crop, scale or area value that the detail query filters on.
        BarChartComponent.ILineChartModel lineChartModel = (BarChartComponent.ILineChartModel) commonListAdapter.getItem(position);
        String special = lineChartModel.getSpecialCondition();
        String pageTitle = null;
        String serverName = null;

        // The crop and area titles prefix the special value, for example "rice" gives "rice会员分布".
        // The scale title is fixed. A type outside the three cases leaves the title and service
        // name null.
        switch (type) {
            case CROP:// 跳转到会员作物列表
                pageTitle = special + "会员分布";
                serverName = "server_memberAnalyse_memberCropDetail";
                break;
            case SCALE:// 跳转到会员规模列表
                pageTitle = "会员分布";
                serverName = "server_memberAnalyse_memberScaleDetail";
                break;
            case AREA:// 会员列表
                pageTitle = special + "会员列表";
                serverName = "server_memberAnalyse_memberAreaDetail";
                break;
        }
        // The special condition becomes all three filter fields of the detail request in
        // obtainHttpParams.
        launchThirdSubMemberListScreen(this, currentDate, pageTitle, serverName, special);
    }

    /**
     * 启动第3级menu（各种详情）
     *
     * @param context
     * @param currentDate 统计日期
     * @param pageTitle 跳转新页面的标题
     * @param serverName 服务名
     * @param specialCondition 特殊条件（作物、规模、区域）
     */
    public static void launchThirdSubMemberListScreen(LifeCycleActivity context, String currentDate,
                                                      String pageTitle, String serverName, String specialCondition) {
        // Nests the fragment's own Bundle inside the launch arguments. FragmentHolderActivity
        // reads the class with getSerializable and this bundle with getParcelable under the same
        // keys.
        Class<FragmentHolderActivity> c = FragmentHolderActivity.class;
        // 跳转新页面需要的请求参数
        HashMap<String, Object> params = CommonDetailListFragment.obtainHttpParams(currentDate, specialCondition);
        Bundle mSubArguments = CommonDetailListFragment.obtainRequiredArguments(params, serverName);
        BundleBuilder args = BundleBuilder.create()
                .put(FragmentHolderActivity.PARAM_PAGE_TITLE, pageTitle)
                .put(FragmentHolderActivity.PARAM_FRAGMENT_CLZ, CommonDetailListFragment.class)
                .put(FragmentHolderActivity.PARAM_FRAGMENT_ARGUMENTS, mSubArguments);
        context.launchScreen(c, args);
    }
}
