/*
 * Builds the same crop, scale or area member distribution screen as CommonListActivity, but hands
 * loading and click resolution to per-type presenter objects. The type and query date come from
 * the extras. load dispatches on type to the crop, scale or area presenter, passing the store id
 * and date. On a row click, the matching presenter maps the position to its special condition. The
 * screen then opens FragmentHolderActivity with CommonDetailListFragment, a fixed per-type title
 * and a service name.
 */
package com.lannoren.android.module.work.analysis.member.view;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.BundleBuilder;
import com.lannoren.android.core.LifeCycleActivity;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.module.work.analysis.adapter.CommonListAdapter;
import com.lannoren.android.module.work.analysis.member.presenter.MemberAreaPresenter;
import com.lannoren.android.module.work.analysis.member.presenter.MemberCropPresenter;
import com.lannoren.android.module.work.analysis.member.presenter.MemberScalePresenter;
import com.lannoren.ndb.android.R;

import java.util.HashMap;

/**
 * 通用会员分析（作物、规模、会员分布，会员列表）
 * 备注：弃用
 */
@Deprecated
public class CopyOfCommonListActivity extends BasicActivity implements AdapterView.OnItemClickListener {

    /**
     * Same extra keys and type values as CommonListActivity, so the same launch extras work for
     * either screen.
     */
    public static final String MEMBERTYPE = "member_type";
    public static final String QUERYDATE = "query_date";
    public static final String SPECIAL_FIELD = "special_field";

    public static final int CROP = 0;
    public static final int SCALE = 1;
    public static final int AREA = 2;

    public CommonListAdapter commonListAdapter;
    private MemberCropPresenter memberCropPresenter;
    private MemberScalePresenter memberScalePresenter;

    private MemberAreaPresenter memberAreaPresenter;

    private int type = CROP;
    private String currentDate = "";

    private Handler handler = new Handler();

    @Override
    protected int inflateContentView() {
        return R.layout.activity_common_list;
    }

    @Override
    protected void onConfigNavigationMenu(TitleBarLayout barHandler) {
        // Any type other than CROP or SCALE gets the area title.
        super.configNavigationMenu(0, "返回", type == CROP ? "会员作物分布" : (type == SCALE ? "会员规模分布" : "会员区域分布"));
    }

    @Override
    protected void onHandleArguments(Bundle extras) {
        // A missing type extra reads as 0, which is CROP.
        type = extras.getInt(MEMBERTYPE);
        currentDate = extras.getString(QUERYDATE);
    }

    @Override
    protected void onViewInitialized() {
        commonListAdapter = new CommonListAdapter(this);
        initPresenter();
    }

    @Override
    protected void performDataRequest() {
        load(true);
    }

    /**
     * Each case calls only the presenter for the current type, with the store id from
     * UserProfileService and the query date from the extras. A type outside the three cases does
     * nothing.
     */
    private void load(boolean isLoadMore) {
        switch (type) {
            case CROP: {
                memberCropPresenter.fetchMemberCrops(isLoadMore
                        , UserProfileService.getStoreId()
                        , currentDate);
            }
            break;
            case SCALE: {
                memberScalePresenter.fetchMemberScales(isLoadMore
                        , UserProfileService.getStoreId()
                        , currentDate);
            }
            break;
            case AREA: {
                memberAreaPresenter.fetchMemberAreas(isLoadMore
                        , UserProfileService.getStoreId()
                        , currentDate);
            }
            break;
        }
    }

    private void initPresenter() {
        switch (type) {
            default:
                return;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String special = null;
        String pageTitle = null;
        String serverName = null;
        // Unlike CommonListActivity, the special condition here comes from the type's presenter
        // for the clicked position, and the titles do not include it. A type outside the three
        // cases passes null title, service name and condition.
        switch (type) {
            case CROP:// 会员作物分布项的点击
            {
                // 跳转到会员作物列表
                pageTitle = "会员作物分布";
                special = memberCropPresenter.getClickPositionMember(position);
                serverName = "server_memberAnalyse_memberCropDetail";
            }
            break;
            case SCALE: {
                // 跳转到会员规模列表
                pageTitle = "会员规模分布";
                special = memberScalePresenter.geClickPositionMember(position);
                serverName = "server_memberAnalyse_memberScaleDetail";
            }
            break;
            case AREA: {
                // 会员列表
                pageTitle = "会员列表";
                special = memberAreaPresenter.getClickPositionMember(position);
                serverName = "server_memberAnalyse_memberAreaDetail";
            }
            break;
        }
        launchThirdSubMemberListScreen(this, currentDate, pageTitle, serverName, special);

    }

    /**
     * 启动第3级menu（各种详情）
     *
     * @param context
     * @param currentDate      统计日期
     * @param pageTitle        跳转新页面的标题
     * @param serverName       服务名
     * @param specialCondition 特殊条件（作物、规模、区域）
     */
    public static void launchThirdSubMemberListScreen(LifeCycleActivity context, String currentDate,
                                                      String pageTitle, String serverName, String specialCondition) {
        // The launch arguments are built in the same way as in CommonListActivity. The detail
        // request carries the special condition in all three filter fields, and the fragment's
        // Bundle is nested under PARAM_FRAGMENT_ARGUMENTS for FragmentHolderActivity to read with
        // getParcelable.
        Class<FragmentHolderActivity> c = FragmentHolderActivity.class;
        // 最终接口请求参数
        HashMap<String, Object> params = CommonDetailListFragment.obtainHttpParams(currentDate, specialCondition);
        Bundle mSubArguments = CommonDetailListFragment.obtainRequiredArguments(params, serverName);

        BundleBuilder args = BundleBuilder.create()
                .put(FragmentHolderActivity.PARAM_PAGE_TITLE, pageTitle)
                .put(FragmentHolderActivity.PARAM_FRAGMENT_CLZ, CommonDetailListFragment.class)
                .put(FragmentHolderActivity.PARAM_FRAGMENT_ARGUMENTS, mSubArguments);
        context.launchScreen(c, args);
    }
}
