/*
 * Shows a member ranking by points in two tabs: the overall ranking and this month's ranking.
 * getFragments supplies one SimpleListFragmentImpl per title. onTabChanged fetches the matching
 * list from MemberApi.getMemberIntegrationList and pushes it into the fragment for that index. The
 * request date is read from the "queryDate" argument and the store id from UserProfileService, so
 * both must be available whenever a tab is selected.
 */
package com.lannoren.android.module.work.analysis.member.view;

import android.support.v4.app.Fragment;

import com.lannoren.android.bean.ext.DTOMemberIntegrationList;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.module.work.analysis.member.rest.MemberApi;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.android.widget.BaseTabFragment;

/**
 * 会员排行：积分排行
 */
public class RankIntegrationFragment extends BaseTabFragment{

    @Override
    protected int inflateContentView() {
        return super.inflateContentView();
    }

    @Override
    protected void onInitializeView() {
        super.onInitializeView();
        // Triggers the initial load for tab 0, since selecting the first tab by default raises no
        // tab change of its own.
        onTabChanged(0);
    }

    @Override
    public String[] getIndicateTitles() {
        return new String[]{"积分总排名", "本月积分排名"};
    }

    @Override
    public Fragment[] getFragments() {
        return new Fragment[]{new SimpleListFragmentImpl(), new SimpleListFragmentImpl()};
    }

    @Override
    public void onTabChanged(int index) {
        showLoadingProgress();
        // The fragment is fixed at call time, so a late response still lands in the tab that asked
        // for it.
        final SimpleListFragmentImpl crtFragment = (SimpleListFragmentImpl) getCurrentFragmentAtIndex(index);
        // Example: tab 1 sends "thisMonth"; tab 0 sends "all".
        String scopeType = index == 0 ? "all" : "thisMonth";
        MemberApi.get().getMemberIntegrationList(getArguments().getString("queryDate"), UserProfileService.getStoreId(),  //查询日期
                scopeType, 0, 0, new RequestCallback<DTOMemberIntegrationList>() {
                    @Override
                    public void onSuccess(Object tag, DTOMemberIntegrationList dto) {
                        dismissLoadingProgress();
                        crtFragment.showDataList(dto.getIntegrationList());
                    }

                    @Override
                    public void onResponseError(int errorCode, String message) {
                        dismissLoadingProgress();
                        // The progress indicator is dismissed first, then the list is given null
                        // and the error text is shown as a toast.
                        crtFragment.showDataList(null);
                        ToastUtil.showToast(message);
                    }
                });
    }
}
