/*
 * Lists distribution orders under four status tabs, with paged pull-to-refresh loading. Selecting
 * a tab sets a status code and asks the recycler view to refresh. The recycler view calls back
 * with a page number and size, which go to the presenter, and the presenter answers through
 * disposeOrderList or onResponseError. Every page is gathered into one list that the adapter also
 * shows, so page 1 clears it first. Clicking a row opens the detail screen with that row's id.
 */
package com.lannoren.android.module.work.distribution;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.module.work.purchase.TabEntity;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.android.widget.NDBRecyclerView;
import com.lannoren.ndb.android.R;

import java.util.ArrayList;
import java.util.List;

public class DistributionOrderActivity extends BasicActivity implements DistributionOrderContract.View,
        OnTabSelectListener, NDBRecyclerView.OnRefreshCallback, DistributionOrderAdapter.Callback {
    @BindView(R.id.order_list)
    NDBRecyclerView                     mRecyclerView;
    @BindView(R.id.tab_order_type)
    CommonTabLayout                     mTabLayout;
    private DistributionOrderAdapter    mAdapter;
    private DistributionOrderPresenter  mPresenter;
    /**
     * 默认为待确认
     */
    private int                         mCurrentOrdertType = 1;
    /**
     * Handed to the adapter at construction and only changed in place (clear, addAll), each change
     * followed by notifyDataSetChanged.
     */
    private List<DTODistributionOrderItem> mData = new ArrayList<>();

    @Override
    protected int inflateContentView() {
        return R.layout.activity_distribution_order;
    }

    @Override
    protected void onConfigNavigationMenu(TitleBarLayout barHandler) {
        configNavigationMenu("分销订单");
    }

    @Override
    protected void onViewInitialized() {
        mPresenter = new DistributionOrderPresenter();
        // The presenter's callbacks call its view directly, so it is attached before the recycler
        // view is given its refresh callback.
        mPresenter.attach(this);
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        // Tab titles come from a string array, and their positions must line up with the cases in
        // onTabSelect.
        final String[] types = getResources().getStringArray(R.array.distribution_order_tab);
        for (String type : types) {
            tabEntities.add(new TabEntity(type));
        }
        mTabLayout.setTabData(tabEntities);
        mTabLayout.setOnTabSelectListener(this);
        mAdapter = new DistributionOrderAdapter(this, mData);
        mAdapter.setCallback(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setOnRefreshCallback(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void performDataRequest() {
        // Triggers the recycler view refresh. The page request itself is made in
        // onShouldRefreshData, using the page values that method receives.
        mRecyclerView.onRefresh();
    }

    @Override
    public void onTabSelect(int position) {
        // A position outside 0 to 3 keeps the previous code, but the list still refreshes.
        switch (position) {
            case 0:
                mCurrentOrdertType = 1;
                break;

            case 1:
                mCurrentOrdertType = 7;
                break;

            case 2:
                mCurrentOrdertType = 2;
                break;

            case 3:
                mCurrentOrdertType = 3;
                break;
        }
        // Runs after the switch, so the reload uses the newly chosen status code.
        mRecyclerView.onRefresh();
    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public void onShouldRefreshData(NDBRecyclerView view, int pageNumber, int pageSize) {
        // An empty string goes as the second argument. For example, on tab 1 with page 2 and size
        // 10, this requests state 7, page 2, size 10.
        mPresenter.getDistributionOrderList(mCurrentOrdertType, "", pageNumber, pageSize);

    }

    @Override
    public void disposeOrderList(List<DTODistributionOrderItem> detail, int pageNo) {
        // Page 1 replaces the list; later pages append to it.
        if (pageNo == 1) {
            mData.clear();
        }
        // A non-empty page is added and then reported to the recycler view together with its page
        // number and items.
        if (detail != null && detail.size() != 0) {
            mData.addAll(detail);
            mAdapter.notifyDataSetChanged();
            mRecyclerView.notifyDataFetched(pageNo, detail);
        } else {
            // The toast shows only when nothing is displayed at all, such as an empty page 1. An
            // empty later page keeps its rows and is reported through notifyErrorOccurred.
            if (mData.size() == 0) {
                ToastUtil.showToast("暂无数据");
            }
            mAdapter.notifyDataSetChanged();
            mRecyclerView.notifyErrorOccurred(pageNo);
        }
    }

    @Override
    public void onResponseError(String message, int pageNo) {
        // Only a failed first page clears the list. A failed later page keeps the rows already
        // shown; either way the recycler view is told the request ended.
        if (pageNo == 1) {
            mData.clear();
            mAdapter.notifyDataSetChanged();
        }
        mRecyclerView.notifyErrorOccurred(pageNo);
        ToastUtil.showToast(message);
    }

    @Override
    public void clickItem(int position) {
        // The position indexes mData, the same list the adapter shows.
        final DTODistributionOrderItem item = mData.get(position);
        Bundle bundle = new Bundle();
        // The detail screen reads this key back in onHandleArguments.
        bundle.putString(DistributionOrderDetailActivity.RETAIL_ID, item.getId());
        launchScreen(DistributionOrderDetailActivity.class, bundle);
    }
}
