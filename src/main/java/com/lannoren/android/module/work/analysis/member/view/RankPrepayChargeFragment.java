/*
 * Shows a member ranking by top-up (recharge) amount, with one tab for the overall total and one
 * for the current month. The two titles and the two fragments are index-aligned, and onTabChanged
 * uses the same index to pick the scope and the target list. The result arrives asynchronously
 * through a RequestCallback, whose success and error paths both dismiss the loading indicator
 * before updating the list. The "queryDate" argument must be present, because getArguments is read
 * on every tab change.
 */
package com.lannoren.android.module.work.analysis.member.view;

import android.support.v4.app.Fragment;

import com.lannoren.android.bean.ext.DTOPrepayMemberList;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.module.work.analysis.member.rest.MemberApi;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.android.widget.BaseTabFragment;

/**
 * 会员排行：充值排行
 */
public class RankPrepayChargeFragment extends BaseTabFragment{

    @Override
    protected int inflateContentView() {
        return super.inflateContentView();
    }

    @Override
    protected void onInitializeView() {
        super.onInitializeView();
        // Starts the first tab's request right after the views are initialized.
        onTabChanged(0);
    }

    @Override
    public String[] getIndicateTitles() {
        return new String[]{"充值总排名", "本月充值排名"};
    }

    @Override
    public Fragment[] getFragments() {
        return new Fragment[]{new SimpleListFragmentImpl(), new SimpleListFragmentImpl()};
    }

    @Override
    public void onTabChanged(int index) {
        showLoadingProgress();
        // The cast depends on getFragments returning only SimpleListFragmentImpl instances.
        final SimpleListFragmentImpl crtFragment = (SimpleListFragmentImpl) getCurrentFragmentAtIndex(index);
        // A ternary on the index: 0 gives "all", anything else gives "thisMonth".
        String scopeType = index == 0 ? "all" : "thisMonth";
        MemberApi.get().getPrepayMemberList(getArguments().getString("queryDate"), UserProfileService.getStoreId(),  //查询日期
                scopeType, 0, 0, new RequestCallback<DTOPrepayMemberList>() {
                    @Override
                    public void onSuccess(Object tag, DTOPrepayMemberList dto) {
                        dismissLoadingProgress();
                        // getPayList supplies the ranking rows for the chosen scope.
                        crtFragment.showDataList(dto.getPayList());
                    }

                    @Override
                    public void onResponseError(int errorCode, String message) {
                        dismissLoadingProgress();
                        crtFragment.showDataList(null);
                        ToastUtil.showToast(message);
                    }
                });
    }
}
