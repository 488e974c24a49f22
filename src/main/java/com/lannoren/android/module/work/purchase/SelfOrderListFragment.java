/*
 * Lists the current store's self-operated purchase orders or return orders in pages, switched by
 * two tabs. Selecting a tab sets currentOrderType (1 or 2) and refreshes the list. Page requests
 * arrive in onShouldRefreshData and go to the presenter. Results come back through showOrderList
 * or showResponseError, which keep mData in step with the adapter. Tapping a row opens either the
 * purchase order screen or SelfOrderDetailActivity and passes the current type along.
 */
package com.lannoren.android.module.work.purchase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lannoren.android.core.BaseFragment;
import com.lannoren.android.core.BundleBuilder;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.android.widget.NDBRecyclerView;
import com.lannoren.ndb.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 自营订单列表
 */
public class SelfOrderListFragment extends BaseFragment implements PurchaseOrderListContract.View, OnTabSelectListener, NDBRecyclerView.OnRefreshCallback, OrderManagementListAdapter.Callback {

    @BindView(R.id.tab_order_type) CommonTabLayout mTabLayout;    // 订单类型（收货订单；退货订单）
    @BindView(R.id.order_list) NDBRecyclerView mRecyclerView; // 订单列表

    private OrderManagementListAdapter mAdapter;
    /**
     * Shared with mAdapter, which is built on this same list. Clearing or appending here needs
     * notifyDataSetChanged to show.
     */
    private List<DTOPurchaseOrderManagementItem> mData = new ArrayList<>();
    private PurchaseOrderListPresenter mPresenter;
    private int currentOrderType = 1; // 订单类型：订单1，退货2

    @Override
    protected int inflateContentView() { return R.layout.fragment_purchase_order_list; }

    @Override
    protected void onInitializeView() {
        mPresenter = new PurchaseOrderListPresenter(this);

        // 订单类型
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        // Tab labels come from a string array, and each tab maps to an order type by position + 1.
        // The array order must therefore match types 1 and 2.
        String[] tabs = getResources().getStringArray(R.array.purchase_self_order_tab);
        for (String o : tabs) {
            mTabEntities.add(new TabEntity(o));
        }
        mTabLayout.setTabData(mTabEntities);
        mTabLayout.setOnTabSelectListener(this);

        // 订单列表
        mAdapter = new OrderManagementListAdapter(getActivity(), mData);
        mAdapter.setCallback(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setOnRefreshCallback(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void lazyLoad() { mRecyclerView.onRefresh(); }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes the list when a screen started with request code 100 returns RESULT_OK.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            mRecyclerView.onRefresh();
        }
    }

    @Override
    public void onTabSelect(int position) {
        // Position 0 gives type 1 (orders) and position 1 gives type 2 (returns).
        currentOrderType = position + 1;
        mRecyclerView.onRefresh();
    }

    @Override
    public void onTabReselect(int position) {}

    /**
     * Returns the current type as text, "1" or "2".
     */
    public String getCurrentOrderStatus() {
        return String.valueOf(currentOrderType);
    }

    @Override
    public void showOrderList(List<DTOPurchaseOrderManagementItem> detail, int pageNumber) {
        // Page 1 starts a fresh list; later pages append to it.
        if (pageNumber == 1) {
            mData.clear();
        }

        // Set before notifying, so rows rebind with the return tag that matches the current type.
        mAdapter.showReturnTag(currentOrderType == 2); // 退货单显示退货标记

        // A null or empty page reports notifyErrorOccurred for that page. The toast appears only
        // when nothing is listed at all, for example on an empty first page.
        if (detail == null || detail.size() == 0) {

            if (mData.size() == 0) { // 无数据
                ToastUtil.showToast("暂无数据");
            }

            mAdapter.notifyDataSetChanged();
            mRecyclerView.notifyErrorOccurred(pageNumber);
        } else {
            mData.addAll(detail);
            mAdapter.notifyDataSetChanged();
            mRecyclerView.notifyDataFetched(pageNumber, detail);
        }
    }

    @Override
    public void showResponseError(String msg, int pageNumber) {
        // A failure on a later page keeps the rows already loaded and only shows the message.
        if (pageNumber == 1) {
            mData.clear();
            mAdapter.notifyDataSetChanged();
            mRecyclerView.notifyErrorOccurred(pageNumber);
        }

        ToastUtil.showToast(msg);
    }

    @Override
    public void onShouldRefreshData(NDBRecyclerView recyclerView, int pageNumber, int pageSize) {
        // Long.valueOf throws NumberFormatException if the stored store id is not a number.
        long storeId = Long.valueOf(UserProfileService.getStoreId());
        mPresenter.getSelfOrderList(storeId, "", currentOrderType, pageNumber, pageSize);
    }

    @Override
    public void clickItem(int position) {
        // For orders, tag 1 opens PurchaseOrderInfoActivity with the store purchase id under
        // retail_id. Any other tag opens SelfOrderDetailActivity with the same id.
        if (currentOrderType == 1) {
            DTOPurchaseOrderManagementItem item = mData.get(position);
            if (item.getTag() == 1) {
                Class<PurchaseOrderInfoActivity> targetClass = PurchaseOrderInfoActivity.class;
                Bundle extras = BundleBuilder.create().put("order_type", currentOrderType)
                        .put("retail_id", mData.get(position).getStorePurchaseId()).build();
                launchScreen(targetClass, extras);
            } else {
                Intent intent = new Intent(getActivity(), SelfOrderDetailActivity.class);
                intent.putExtra(SelfOrderDetailActivity.ORDER_ID, mData.get(position).getStorePurchaseId());
                intent.putExtra(SelfOrderDetailActivity.ORDER_TYPE, currentOrderType);
                startActivity(intent);
            }
        } else { // 退货单
            // Returns always open SelfOrderDetailActivity, keyed by the wholesale return id.
            Class<SelfOrderDetailActivity> targetClass = SelfOrderDetailActivity.class;
            Bundle extras = BundleBuilder.create()
                    .put(SelfOrderDetailActivity.ORDER_TYPE, currentOrderType)
                    .put(SelfOrderDetailActivity.ORDER_ID, mData.get(position).getWholesaleReturnId()).build();
            launchScreen(targetClass, extras);
        }
    }

    @Override
    public void clickPay(int position) {}
}
