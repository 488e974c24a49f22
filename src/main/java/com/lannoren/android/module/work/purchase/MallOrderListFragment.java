/*
 * Shows the paged mall order list under a row of status tabs and opens order detail or payment
 * screens from it. The selected tab is turned into a status code that the refresh callback sends
 * to PurchaseOrderListPresenter; the presenter then calls back into showOrderList or
 * showResponseError with the page number. mData is shared with the adapter, so it is changed in
 * place and then notifyDataSetChanged is called. A detail screen that finishes with RESULT_OK
 * triggers a fresh reload.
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
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.android.widget.NDBRecyclerView;
import com.lannoren.ndb.android.R;

import java.util.ArrayList;
import java.util.List;

public class MallOrderListFragment extends BaseFragment implements PurchaseOrderListContract.View, OnTabSelectListener, NDBRecyclerView.OnRefreshCallback, OrderManagementListAdapter.Callback {

    @BindView(R.id.tab_order_type)
    CommonTabLayout mTabLayout;
    @BindView(R.id.order_list)
    NDBRecyclerView mRecyclerView;

    private OrderManagementListAdapter mAdapter;
    private PurchaseOrderListPresenter mPresenter;

    /**
     * Shared with mAdapter by reference; replacing this list instead of clearing and adding to it
     * would leave the adapter showing stale rows.
     */
    private List<DTOPurchaseOrderManagementItem> mData = new ArrayList<>();
    private String currentOrderStatus; // 当前订单状态
    /**
     * Kept alongside currentOrderStatus because isReturnTab checks both of them.
     */
    private int mCurrentTabIndex;

    @Override
    protected int inflateContentView() {
        return R.layout.fragment_purchase_order_list;
    }

    @Override
    protected void onHandleArguments(Bundle extras) {
        // Set by OrderManagementActivity.initFragment; when the key is missing the first tab is
        // used.
        mCurrentTabIndex = extras.getInt(OrderManagementActivity.DEFAULT_MALL_INDEX, 0);
    }

    @Override
    protected void onInitializeView() {
        mPresenter = new PurchaseOrderListPresenter(this);
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        String[] types = getResources().getStringArray(R.array.purchase_mall_order_tab);
        for (String type : types) {
            tabEntities.add(new TabEntity(type));
        }
        mTabLayout.setTabData(tabEntities);
        mTabLayout.setOnTabSelectListener(this);
        // Setting the tab here does not set the status, so the next line must run before the first
        // refresh or currentOrderStatus would still be null.
        mTabLayout.setCurrentTab(mCurrentTabIndex);
        updateOrderStatusByPosition(mCurrentTabIndex);
        mAdapter = new OrderManagementListAdapter(getActivity(), mData);
        mAdapter.setCallback(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setOnRefreshCallback(this);
        mRecyclerView.setAdapter(mAdapter);
        // Starts the first page load; NDBRecyclerView is expected to call back into
        // onShouldRefreshData with the page number and page size.
        mRecyclerView.onRefresh();
    }

    @Override
    public void onTabSelect(int position) {
        // The index is stored before the status is updated so that isReturnTab sees a matching
        // pair when the refresh runs.
        mCurrentTabIndex = position;
        updateOrderStatusByPosition(position);
        mRecyclerView.onRefresh();
    }

    @Override
    public void onTabReselect(int position) {

    }

    /**
     * Maps a tab position to the status code sent to the server; for example, position 1 gives
     * "7", and position 4 gives "return", which sends loading to the return-list request.
     * Positions outside 0 to 4 leave the previous status in place.
     */
    private void updateOrderStatusByPosition(int position) {
        if (position == 0) {
            currentOrderStatus = "1";
        } else if (position == 1) {
            currentOrderStatus = "7";
        } else if (position == 2) {
            currentOrderStatus = "2";
        } else if (position == 3) {
            currentOrderStatus = "3";
        } else if (position == 4) {
            currentOrderStatus = "return";
        }
    }

    /**
     * Read by OrderManagementActivity so the search screen starts from the same status filter.
     */
    public String getCurrentOrderStatus() {
        return currentOrderStatus;
    }

    @Override
    public void showOrderList(List<DTOPurchaseOrderManagementItem> detail, int pageNo) {
        // Page 1 is a full reload, so old rows are dropped; later pages append to what is already
        // shown.
        if (pageNo == 1) {
            mData.clear();
        }
        // The pay button is shown only on the tab whose code is "7".
        mAdapter.showPayButton(currentOrderStatus.equals("7"));
        // An empty page is passed to the list view as an error for that page, presumably to stop
        // further paging; the "no data" toast appears only when nothing at all is shown.
        if (detail == null || detail.size() == 0) {
            if (mData.size() == 0) {
                ToastUtil.showToast("暂无数据");
            }
            mAdapter.notifyDataSetChanged();
            mRecyclerView.notifyErrorOccurred(pageNo);
            return;
        }
        mData.addAll(detail);
        mAdapter.notifyDataSetChanged();
        // The fetched page is passed on so the list can decide whether more pages remain.
        mRecyclerView.notifyDataFetched(pageNo, detail);
    }

    @Override
    public void showResponseError(String message, int pageNo) {
        ToastUtil.showToast(message);
        // On a first-page failure the list is emptied so rows from another tab are not left on
        // screen.
        if (pageNo == 1) {
            mData.clear();
        }
        mAdapter.notifyDataSetChanged();
        mRecyclerView.notifyErrorOccurred(pageNo);
    }

    @Override
    public void clickItem(int position) {
        // Position indexes mData directly, so it relies on the adapter showing mData in the same
        // order.
        DTOPurchaseOrderManagementItem item = mData.get(position);
        Intent intent = new Intent(getActivity(), MallOrderDetailActivity.class);
        intent.putExtra("id", item.getWholeSaleRetailId());
        intent.putExtra("return_id", item.getReturnId());
        // Request code 101 is matched in onActivityResult to reload the list after the detail
        // screen reports a change.
        startActivityForResult(intent, 101);
    }

    @Override
    public void clickPay(int position) {
        DTOPurchaseOrderManagementItem item = mData.get(position);
        Bundle bundle = new Bundle();
        bundle.putString("supplier_name", item.getWholesaleName());
        // The order total and the stored pay type are passed on so the payment screen opens
        // already filled in.
        bundle.putDouble("order_price", item.getTotalAmount());
        bundle.putString("default_payment_type", item.getPayType());
        bundle.putString("id", item.getWholeSaleRetailId());
        launchScreen(PurchaseOrderPayActivity.class, bundle);
    }

    @Override
    public void onShouldRefreshData(NDBRecyclerView view, int pageNumber, int pageSize) {
        // The return tab uses a separate request with empty filter strings; every other tab
        // filters by the current store and status.
        if (isReturnTab()) {
            mPresenter.getMallOrderReturnList("", "", pageNumber, pageSize);
        } else {
            mPresenter.getMallOrderList(Long.valueOf(UserProfileService.getStoreId()), currentOrderStatus, "", pageNumber, pageSize);
        }
    }

    private boolean isReturnTab() {
        // Both conditions must hold: the "return" code and tab index 4.
        return currentOrderStatus.equals("return") && mCurrentTabIndex == 4;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            // Reloads from page 1 after the detail screen finished with RESULT_OK; a cancel leaves
            // the list as it is.
            mRecyclerView.onRefresh();
        }
    }
}
