/*
 * Shows a paged list of purchase orders for the user's store, filtered by a typed order number and
 * by an order status chosen from a popup. Every refresh of the NDBListView asks for rows through
 * mRefreshCallback, which passes the current orderNumber and currentOrderType to the presenter.
 * The presenter answers through showContent or showContentFail, which fill mData and report the
 * page result to the list. Typing refreshes after a 500 ms pause and picking a status refreshes at
 * once. Tapping a row opens a detail screen chosen by currentOrderType and, for status 1, by the
 * row's tag.
 */
package com.lannoren.android.module.work.purchase;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.BundleBuilder;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.utilities.SystemUtil;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.android.widget.NDBListView;
import com.lannoren.android.widget.SearchEditText;
import com.lannoren.ndb.android.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 进货订单管理列表页面
 * */
public class PurchaseOrderManagementActivity extends BasicActivity implements PurchaseOrderManagementContract.View {

    /**
     * The refresh callback calls this, so any refresh needs onViewInitialized to have created it
     * first.
     */
    private PurchaseOrderManagementPresenter mPresenter;

    private final static int MSG_SEARCH_UPDATE = 1;


    /**
     * 订单状态弹窗界面Adapter
     */
    private PurchasePopTypeAdapter mTypeAdapter;
    /**
     * 订单状态弹窗界面
     */
    private PopupWindow mPopupWindow;
    /**
     * 订单状态弹窗界面数据源
     */
    private List<String> mTypeData = new ArrayList<String>();
    /**
     * 数据源
     */
    private List<DTOPurchaseOrderManagementItem> mData = new ArrayList<DTOPurchaseOrderManagementItem>();

    /**
     * Shares the mData list instance, so rows added or cleared here show up after
     * notifyDataSetChanged.
     */
    private PurchaseOrderManagementAdapter mAdapter;

    /**
     * the orderId to be queried.
     */
    private String orderNumber = "";


    /**
     * 当前订单状态 由弹出框出来设置
     */
    private int currentOrderType = 0;


    /**
     * Carries the delayed search message scheduled by the text watcher, so the search runs on the
     * main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_SEARCH_UPDATE) {
                // The text is read when the message fires, so only the final text counts, and
                // trimming keeps surrounding spaces out of the query.
                orderNumber = mSearchEditText.getEditableText().toString().trim();
                mListView.onRefresh();
            }
        }
    };

    @BindView(R.id.list_view)
    NDBListView mListView;

    @BindView(R.id.search_order)
    SearchEditText mSearchEditText;

    @BindView(R.id.search_status)
    TextView orderStatus;

    /**
     * 搜索框监听
     */
    private TextWatcher mWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Cancelling any pending message before posting a new one restarts the 500 ms wait on
            // each edit: two characters typed 200 ms apart fire one search, 500 ms after the
            // second.
            if (mHandler.hasMessages(MSG_SEARCH_UPDATE)) {
                mHandler.removeMessages(MSG_SEARCH_UPDATE);
            }
            mHandler.sendEmptyMessageDelayed(MSG_SEARCH_UPDATE, 500);
        }
    };

    @Override
    protected int inflateContentView() {
        return R.layout.a_purchase_management;
    }

    @Override
    protected void onConfigNavigationMenu(TitleBarLayout barHandler) {
        configNavigationMenu("订单管理", 0, "进货开单");
    }

    @Override
    public void onNavigationRightClicked() {
        Intent intent = new Intent(this, StockBillingActivity.class);
        startActivity(intent);
    }

    /**
     * Attached only to the popup's list, so it runs only while mPopupWindow exists. The tapped
     * position becomes the status sent with the next request.
     */
    private AdapterView.OnItemClickListener orderTypeListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            currentOrderType = position;
            // The refresh reads currentOrderType, so the assignment above must come first.
            mListView.onRefresh();
            if (mPopupWindow != null) {
                orderStatus.setText(mTypeData.get(position));
                mPopupWindow.dismiss();
            }
        }
    };

    @Override
    protected void onViewInitialized() {
        // create must run before any request, because the presenter's callbacks call back through
        // the view it stores.
        mPresenter = new PurchaseOrderManagementPresenter();
        mPresenter.create(this);

        // Positions in this array are the status values: the tapped index becomes currentOrderType
        // and is sent as the purchase status.
        String[] types = getResources().getStringArray(R.array.purchase_self_order_tab);
        mTypeData.addAll(Arrays.asList(types));

        mAdapter = new PurchaseOrderManagementAdapter(this, mData);

        mListView.setOnItemClickListener(mOnItemClickListener);
        mListView.setOnRefreshCallback(mRefreshCallback);
        mListView.setAdapter(mAdapter);

        mSearchEditText.addTextChangedListener(mWatcher);
    }

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Status 0 opens the info screen for a result with request code 100, so a RESULT_OK
            // return refreshes the list in onActivityResult.
            if (currentOrderType == 0) {
                Intent intent = new Intent(PurchaseOrderManagementActivity.this, PurchaseOrderInfoActivity.class);
                intent.putExtra("order_type", currentOrderType);
                intent.putExtra("retail_id", mData.get(position).getWholeSaleRetailId());
                startActivityForResult(intent, 100);
            } else if (currentOrderType == 1) {
                DTOPurchaseOrderManagementItem item = mData.get(position);
                // Within status 1, rows tagged 1 use the info screen and other rows open
                // SelfOrderDetailActivity; both are keyed by the store purchase id.
                if (item.getTag() == 1) {
                    Bundle bundle = BundleBuilder.create()
                            .put("order_type", currentOrderType)
                            .put("retail_id", mData.get(position).getStorePurchaseId())
                            .build();
                    launchScreen(PurchaseOrderInfoActivity.class, bundle);
                }else {
                    Intent intent = new Intent(PurchaseOrderManagementActivity.this, SelfOrderDetailActivity.class);
                    intent.putExtra("order_id", mData.get(position).getStorePurchaseId());
                    startActivity(intent);
                }
            } else {
                // Every status other than 0 and 1 keys the info screen by the wholesale return id.
                Bundle bundle = BundleBuilder.create()
                        .put("order_type", currentOrderType)
                        .put("retail_id", mData.get(position).getWholesaleReturnId())
                        .build();
                launchScreen(PurchaseOrderInfoActivity.class, bundle);
            }
        }
    };

    /**
     * 下拉刷新回调
     */
    NDBListView.OnRefreshCallback mRefreshCallback = new NDBListView.OnRefreshCallback() {
        @Override
        public void onShouldRefreshData(NDBListView listView, int startRow, int limit) {
            // The list supplies startRow and limit; the text filter and the status come from the
            // fields set by the search box and the popup.
            mPresenter.getPurchaseList(Long.valueOf(UserProfileService.getStoreId()), orderNumber, currentOrderType, startRow, limit);
        }
    };

    @Override
    protected void performDataRequest() {
        mListView.onRefresh();
    }

    @OnClick(R.id.search_status)
    void showOrderStatus(View v) {
        // The popup is built on the first tap. currentOrderType changes only through the popup, so
        // it is still 0 at this point, matching the selection set here.
        if (mPopupWindow == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.pop_purchase_list, null);
            ListView mOrderType = (ListView) view.findViewById(R.id.lv_order_type);

            mTypeAdapter = new PurchasePopTypeAdapter(this, mTypeData);
            mTypeAdapter.setSelectedPosition(0);
            mOrderType.setOnItemClickListener(orderTypeListener);
            mOrderType.setAdapter(mTypeAdapter);

            mPopupWindow = new PopupWindow(view, SystemUtil.dp2px(this, 110), LinearLayout.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setFocusable(true);
            mPopupWindow.setOutsideTouchable(true);
            // A background drawable is set so that the outside-touchable popup can be dismissed by
            // a touch outside it on older platform versions.
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(com.lannoren.android.R.color.transparent)));

        } else {
            // On later taps, the highlighted row is brought back in line with the current status
            // before the popup shows.
            mTypeAdapter.setSelectedPosition(currentOrderType);
            mTypeAdapter.notifyDataSetChanged();
        }
        // The popup is 110 dp wide, anchored below the tapped view and shifted 50 dp to the left.
        mPopupWindow.showAsDropDown(v, -SystemUtil.dp2px(this, 50), 0);
    }

    @Override
    public void showContent(List<DTOPurchaseOrderManagementItem> detail, int pageNo) {
        // A pageNo of 1 starts a new result set and drops the old rows; any other value appends.
        // The presenter passes its start argument here.
        if (pageNo == 1) {
            mData.clear();
        }
        // An empty reply still notifies the adapter, so page 1 with no results shows an empty
        // list, and the list is told that the page failed.
        if (detail == null || detail.size() == 0) {
            ToastUtil.showToast("暂无数据");
            mAdapter.notifyDataSetChanged();
            mListView.notifyErrorOccurred(pageNo);
        } else {
            mData.addAll(detail);
            mAdapter.notifyDataSetChanged();
            mListView.notifyDataFetched(pageNo, detail);
        }
    }

    @Override
    public void showContentFail(String message, int pageNo) {
        // Only the page value reaches the list; the message is not displayed.
        mListView.notifyErrorOccurred(pageNo);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the request code 100 used when opening status 0 rows.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            mListView.onRefresh();
        }
    }
}
