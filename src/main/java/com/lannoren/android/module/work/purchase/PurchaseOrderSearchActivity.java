/*
 * Searches the store's purchase orders within one tab and one order type, both given by the intent
 * extras. Each text change schedules a search message 500 ms later and cancels any earlier one.
 * Only the last keystroke therefore reaches handleSearch, which stores the key and refreshes the
 * list. onShouldRefreshData picks the presenter query from the tab and order type, and
 * showOrderList replaces the results on page 1 and appends later pages. mData is the list the
 * adapter was built with, and clickItem uses it to open the matching detail screen.
 */
package com.lannoren.android.module.work.purchase;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.lannoren.android.base.BaseHnActivity;
import com.lannoren.android.core.BundleBuilder;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.android.widget.NDBRecyclerView;
import com.lannoren.annotation.autolayout.AutoLayout;
import com.lannoren.ndb.android.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>采购申请-订单管理搜索界面
 */
@AutoLayout(layout = R.layout.activity_purchase_order_search)
public class PurchaseOrderSearchActivity extends BaseHnActivity implements PurchaseOrderListContract.View, NDBRecyclerView.OnRefreshCallback, OrderManagementListAdapter.Callback {
    /**
     * Read once in onViewCreated. The tab and order type values decide the query and the detail
     * screen for every result.
     */
    public static final String TAB_TYPE = "tab_type"; // 0 商城订单， 1 自采订单
    public static final String ORDER_TYPE = "order_type"; // "-1"(全部)
    // "0"待处理（商城订单）
    // "7"待支付（商城订单）
    // "1"待收货（商城订单）
    // "2"待开票（商城订单）
    // "3"待付款（商城订单）
    // "return"退货单
    // "5"已完成（商城订单）
    // "6"已取消（商城订单）
    // "0"自采订单
    // "1"自采采购单
    private static final String KEY_SEARCH = "key_purchase_order_search";

    @BindView(R.id.rv_result)
    NDBRecyclerView mRVResult;

    private PurchaseOrderListPresenter mPresenter;
    private OrderManagementListAdapter mAdapter;
    private Handler mHandler;

    /**
     * Stays -1 only when there are no extras. If extras exist but lack the key, Bundle.getInt
     * gives 0.
     */
    private int mTabType = -1;      //0 商城订单， 1自采订单
    private String mOrderType;      //"-1"(全部)
    //"0"待处理（商城订单）
    //"7"待支付（商城订单）
    //"1"待收货（商城订单）
    //"2"待开票（商城订单）
    //"3"待付款（商城订单）
    //"return"退货单
    //"5"已完成（商城订单）
    //"6"已取消（商城订单）
    //"0"自采订单
    //"1"自采采购单
    private String mSearchKey = "";
    /**
     * The adapter was given this same list, so it must only be changed in place with clear and
     * addAll; assigning a new list would leave the adapter showing stale data.
     */
    private List<DTOPurchaseOrderManagementItem> mData = new ArrayList<>();

    /**
     * Marks a delayed search message, so removeMessages can cancel the pending one.
     */
    private static final int MSG_DIALOGUE_SEARCH = 1;

    @Override
    protected void onViewCreated() {
        mPresenter = new PurchaseOrderListPresenter(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mTabType = bundle.getInt(TAB_TYPE);
            mOrderType = bundle.getString(ORDER_TYPE);
        }
        mAdapter = new OrderManagementListAdapter(this, mData);
        mAdapter.setCallback(this);
        mRVResult.setLayoutManager(new LinearLayoutManager(this));
        mRVResult.setOnRefreshCallback(this);
        mRVResult.setAdapter(mAdapter);
        // The handler posts delayed searches and reaches the activity only through a weak
        // reference.
        mHandler = new MyHandler(this);
    }

    @OnTextChanged(value = R.id.tv_search, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onSearchAfterTextChanged(Editable s) {

        // Each valid change cancels the pending search and schedules a new one. Typing "a" and
        // then "b" quickly cancels the "a" search, so only "ab" runs, 500 ms after the last key.
        if (TextUtil.isValidate(s.toString())) {
            mHandler.removeMessages(MSG_DIALOGUE_SEARCH);
            Message message = Message.obtain();
            Bundle bundle = new Bundle();
            bundle.putString(KEY_SEARCH, s.toString());
            message.what = MSG_DIALOGUE_SEARCH;
            message.setData(bundle);
            mHandler.sendMessageDelayed(message, 500);
        } else {
            // Empty or invalid text cancels any pending search and clears the shown results at
            // once, without a query.
            mHandler.removeMessages(MSG_DIALOGUE_SEARCH);
            mData.clear();
            mAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.back)
    void clickBack() {
        finish();
    }


    private void handleSearch(Message msg) {
        // The key is stored before the refresh because onShouldRefreshData reads mSearchKey when
        // it builds the query.
        mSearchKey = msg.getData().getString(KEY_SEARCH);
        mRVResult.onRefresh();
    }

    @Override
    public void showOrderList(List<DTOPurchaseOrderManagementItem> detail, int page) {
        // Page 1 replaces the list and later pages append. For example, 20 rows on page 1 followed
        // by 5 on page 2 leaves 25 rows.
        if (page == 1) {
            mData.clear();
        }
        /**
         * 设置是否是待支付的支付按钮显示
         * 只有是大tab页为0商城订单和小Tab页为7待支付的时候才显示支付按钮
         * */
        mAdapter.showPayButton((mTabType == 0 && mOrderType.equals("7")));
        // An empty page keeps the rows already shown, shows the no-data toast only when the list
        // is empty, and reports an error for that page to the list.
        if (detail == null || detail.size() == 0) {
            if (mData.size() == 0)
                ToastUtil.showToast("暂无数据");
            mAdapter.notifyDataSetChanged();
            mRVResult.notifyErrorOccurred(page);
            return;
        }
        mData.addAll(detail);
        mAdapter.notifyDataSetChanged();
        // The page and its rows are handed back so the list can update its paging state.
        mRVResult.notifyDataFetched(page, detail);
    }

    @Override
    public void showResponseError(String message, int page) {
        ToastUtil.showToast(message);
        mRVResult.notifyErrorOccurred(page);
    }

    @Override
    public void onShouldRefreshData(NDBRecyclerView view, int page, int rows) {
        // Tab 0 with type "return" asks for the return list with an empty second argument. Tab 0
        // with any other type asks for the mall list, passing the type as text. Any other tab asks
        // for self-purchase orders, passing the type as a number.
        if (mTabType == 0) {
            if (mOrderType.equals("return"))
                mPresenter.getMallOrderReturnList(mSearchKey, "", page, rows);
            else
                mPresenter.getMallOrderList(Long.valueOf(UserProfileService.getStoreId()), mOrderType, mSearchKey, page, rows);
        } else
            mPresenter.getSelfOrderList(Long.valueOf(UserProfileService.getStoreId()), mSearchKey, Integer.parseInt(mOrderType), page, rows);

    }

    @Override
    public void clickItem(int position) {
        // Mall orders open one detail screen with both the order id and the return id, so return
        // orders are handled the same way.
        if (mTabType == 0) {
            DTOPurchaseOrderManagementItem item = mData.get(position);
            Bundle bundle = new Bundle();
            bundle.putString("id", item.getWholeSaleRetailId()); //订单id
            bundle.putString("return_id", item.getReturnId());    //退单主键
            launchScreen(MallOrderDetailActivity.class, bundle);
        } else {
            // Self-purchase type "0" opens the info screen using the retail id.
            if (mOrderType.equals("0")) {
                Intent intent = new Intent(this, PurchaseOrderInfoActivity.class);
                intent.putExtra("order_type", Integer.parseInt(mOrderType));            // 自采订单
                intent.putExtra("retail_id", mData.get(position).getWholeSaleRetailId());
                startActivity(intent);
            } else if (mOrderType.equals("1")) {    //点击自采采购单

                DTOPurchaseOrderManagementItem item = mData.get(position);
                // A purchase-sheet item with tag 1 opens the info screen with its store purchase
                // id. Any other tag opens SelfOrderDetailActivity with that same id.
                if (item.getTag() == 1) {

                    Bundle bundle = BundleBuilder.create()
                            .put("order_type", Integer.parseInt(mOrderType))
                            .put("retail_id", mData.get(position).getStorePurchaseId())
                            .build();
                    launchScreen(PurchaseOrderInfoActivity.class, bundle);

                } else {
                    Intent intent = new Intent(this, SelfOrderDetailActivity.class);
                    intent.putExtra("order_id", mData.get(position).getStorePurchaseId());
                    intent.putExtra(SelfOrderDetailActivity.ORDER_TYPE, Integer.parseInt(mOrderType));
                    startActivity(intent);
                }


            } else {
                // Any other self-purchase type opens the info screen using the wholesale return
                // id.
                Bundle bundle = BundleBuilder.create()
                        .put("order_type", Integer.parseInt(mOrderType))
                        .put("retail_id", mData.get(position).getWholesaleReturnId())
                        .build();
                launchScreen(PurchaseOrderInfoActivity.class, bundle);
            }
        }
    }

    @Override
    public void clickPay(int position) {
    }

    /**
     * The class is static and holds only a weak reference, so a delayed message still in the queue
     * does not keep a closed activity in memory.
     */
    static class MyHandler extends Handler {
        private WeakReference<PurchaseOrderSearchActivity> mActivity;

        public MyHandler(PurchaseOrderSearchActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            PurchaseOrderSearchActivity activity = mActivity.get();
            // If the activity has already been collected, the pending search is dropped.
            if (activity == null)
                return;
            if (msg.what == MSG_DIALOGUE_SEARCH) {
                activity.handleSearch(msg);
            }
        }
    }
}
