/*
 * Shows a list of retail orders for one order status, or the trade records of one farmer customer,
 * and lets the user search, print, open and return orders. Intent extras are read while the title
 * bar is configured. onViewInitialized then wires the adapter, the search box and the select-all
 * box, and performDataRequest loads the first list. Every load goes through getOderListByKeyword,
 * which flattens the server's time groups into mOrderListData and builds a parallel mDecoList of
 * section headers. mRequestSeq numbers the requests so that only the latest response is shown, and
 * both the detail screen and the return action trigger a reload.
 */
package com.lannoren.android.module.work.trade.commonorder;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.lannoren.android.R;
import com.lannoren.android.bean.ext.DTOCommonOrder;
import com.lannoren.android.bean.ext.DTOCommonOrderList;
import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.module.work.trade.PrinterManagerActivity;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.net.impl.RestApi;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.android.widget.filter.EmojiFilter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 零售单通用列表
 */
public class CommonOrderListActivity extends BasicActivity {

	/** 跳转至特定的订单状态. */
	public static final String KEY_ORDER_STATUS = "order_status";
	/** 当前列表是否可查询. */
	public static final String KEY_ORDER_SEARCH = "order_search";
	/** 指定的农商客id. */
	public static final String KEY_SPECIFIC_FarmerCustomer = "farmer_customer";
	/** 当前列表是否可打印. */
	public static final String KEY_ORDER_PRINT = "order_print";

	/** 单据详情. */
	public static final int REQUEST_ORDER_DETAIL = 1;

	@BindView(com.lannoren.ndb.android.R.id.recyclerView)
	RecyclerView mRecyclerView;
	@BindView(com.lannoren.ndb.android.R.id.swipeRefreshLayout)
	SwipeRefreshLayout mSwipeRefreshLayout;
	@BindView(com.lannoren.ndb.android.R.id.searchLayout)
	LinearLayout mSearchLayout;
	@BindView(com.lannoren.ndb.android.R.id.searchEditText)
	EditText mSearchText;
	@BindView(com.lannoren.ndb.android.R.id.selectAll)
	CheckBox mSelectAll;

	@BindView(R.id.bottom_layout)
	LinearLayout mBottomLayout;
	/**
	 * Flat list of the orders shown by the adapter. It is cleared and refilled on each accepted
	 * response, and it is indexed by click position and by the select-all loop.
	 */
	private List<DTOCommonOrder> mOrderListData = new ArrayList<DTOCommonOrder>();
	private CommonOrderAdapter mOrderAdapter;
	private SectionDecoration mSectionDecoration;
	/**
	 * Holds one section entry per order, at the same index as in mOrderListData, naming the time
	 * group the order came from.
	 */
	private List<DecorationEntity> mDecoList = new ArrayList<DecorationEntity>();
	/**
	 * Last non-null search keyword. It starts empty and is never set to null, so a refresh
	 * re-queries with it, and it is also passed to the printer screen.
	 */
	private String mKeyword = "";
	// 当前页面对应的状态.
	private OrderStatus mOrderStatus;
	// 是否可搜索.
	private boolean mSearchable;
	// 是否可打印.
	private boolean mPrintable;
	// 农商客id.
	private int mFarmerCustomer;
	// 最近一次列表请求的序号.
	private int mRequestSeq;

	@Override
	protected int inflateContentView() {
		return com.lannoren.ndb.android.R.layout.activity_common_order;
	}

	@Override
	protected void onHandleArguments(Bundle arguments) {
		super.onHandleArguments(arguments);

	}

	@Override
	protected void onConfigNavigationMenu(TitleBarLayout barHandler) {
		// These fields drive onViewInitialized and every query, so they must be set before those
		// run. Without a farmer customer id, the intent must carry KEY_ORDER_STATUS, because
		// mOrderStatus is dereferenced below.
		mOrderStatus = (OrderStatus) getIntent().getSerializableExtra(
				KEY_ORDER_STATUS);
		mSearchable = getIntent().getBooleanExtra(KEY_ORDER_SEARCH, false);
		mFarmerCustomer = getIntent().getIntExtra(KEY_SPECIFIC_FarmerCustomer,
				0);
		mPrintable = getIntent().getBooleanExtra(KEY_ORDER_PRINT, false);

		// 农商客订单列表的特殊处理
		if (mFarmerCustomer != 0) {
			// A farmer customer's records are always shown as the user-sales status, whatever
			// status extra was passed.
			mOrderStatus = OrderStatus.USERSALES;
			configNavigationMenu("交易记录");
		} else {
			configNavigationMenu(mOrderStatus.getName());
		}
		// 可打印的列表: 标题栏右侧显示打印入口 (onNavigationRightClicked)
		if (mPrintable || mOrderStatus.equals(OrderStatus.DELIVER)) {
			// Re-configures the title with a right-hand 打印 action, using the same title chosen
			// above. DELIVER lists are printable even without KEY_ORDER_PRINT.
			configNavigationMenu(mFarmerCustomer != 0 ? "交易记录" : mOrderStatus.getName(), 0, "打印");
		}

	}

	@Override
	public void onNavigationRightClicked() {
		// Uses the same condition as the title setup, so the click does nothing on lists that have
		// no print entry.
		if(mPrintable||mOrderStatus.equals(OrderStatus.DELIVER)){
			Intent i = new Intent(CommonOrderListActivity.this,
					PrinterManagerActivity.class);
			Bundle bundle = new Bundle();
			// The printer screen receives the last kept search keyword, which is an empty string
			// if nothing was typed.
			bundle.putString("data_key", mKeyword);
			i.putExtras(bundle);
			startActivity(i);
		}

	}

	@Override
	protected void onViewInitialized() {
		// Pull-to-refresh is disabled, so the refresh listener below only runs if refreshing is
		// enabled elsewhere.
		mSwipeRefreshLayout.setEnabled(false);

		if (mSearchable || mOrderStatus.equals(OrderStatus.DELIVER)) {
			mSearchLayout.setVisibility(View.VISIBLE);
		} else {
			mSearchLayout.setVisibility(View.GONE);
		}
		mOrderAdapter = new CommonOrderAdapter(this, mOrderStatus);
		mSectionDecoration = new SectionDecoration(this);

		mOrderAdapter.setData(mOrderListData);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		mRecyclerView.setAdapter(mOrderAdapter);

		mOrderAdapter
				.setOnItemClickListener(new CommonOrderAdapter.OnItemClickListener() {
					@Override
					public void onItemClick(View itemView, int position,
							boolean canReturn) {
						// position indexes mOrderListData, the list handed to the adapter above,
						// so it matches the row that was tapped.
						DTOCommonOrder dtoWrapper = mOrderListData
								.get(position);
						Intent i = new Intent(CommonOrderListActivity.this,
								CommonOrderDetailActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("id", dtoWrapper.getId());
						bundle.putBoolean("canReturn", canReturn);
						// Tells the detail screen whether this list shows return orders.
						bundle.putBoolean("is_return_order",
								OrderStatus.RETURN.equals(mOrderStatus));
						i.putExtras(bundle);
						// Started for a result so that onActivityResult can reload the list when
						// the detail screen reports RESULT_OK.
						CommonOrderListActivity.this.startActivityForResult(i,
								REQUEST_ORDER_DETAIL);
					}
				});
		mOrderAdapter
				.setOnReturnClickListener(new CommonOrderAdapter.OnReturnClickListener() {
					@Override
					public void onClick(DTOCommonOrder wrapperOrder, View view) {
						doReturnAction(wrapperOrder);
					}
				});
		mSwipeRefreshLayout
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

					@Override
					public void onRefresh() {
						if (mKeyword != null) {
							getOderListByKeyword(mKeyword);
						} else {
							getOderList();
						}

					}
				});
		mSearchText.setFilters(new InputFilter[] { new EmojiFilter() });
		mSearchText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// Every keystroke sends a new query. mRequestSeq keeps a slower, older response
				// from overwriting a newer one.
				getOderListByKeyword(s.toString());

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		mSelectAll
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Marks every loaded order, then redraws all rows. Orders loaded
						// afterwards keep whatever selection the server data gives them.
						for (DTOCommonOrder wrapperOrder : mOrderListData) {
							wrapperOrder.setSelected(isChecked);
						}
						mOrderAdapter.notifyDataSetChanged();
					}
				});
	}

	@Override
	protected void performDataRequest() {
		getOderList();

	}

	private void getOderListByKeyword(String keyword) {
		// Without a bound store no request is sent, and the current list stays as it is.
		if (!UserProfileService.isStoreAvailiable()) {
			ToastUtil.showToast(getResources().getString(
					com.lannoren.ndb.android.R.string.unbind_store));
			return;
		}

		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("storeId", UserProfileService.getStoreId());
		// Request parameters depend on the mode. Farmer-customer lists send only storeId and the
		// customer id, and RETURN lists send only storeId. Other statuses add the status code and
		// retailNo, where retailNo is null for an unfiltered load.
		if (mFarmerCustomer != 0) {
			map.put("farmercustomer", mFarmerCustomer);
		} else {
			if (!mOrderStatus.equals(OrderStatus.RETURN)) {
				map.put("status", mOrderStatus.getCode());
				// A null keyword comes from getOderList and must not erase mKeyword, so a reload
				// after a return or a detail change keeps the printer keyword.
				if (keyword != null) {// 这里的判断不能去
					mKeyword = keyword;
				}
				map.put("retailNo", keyword);
			}
		}
		// 获取订单列表
		final int seq = ++mRequestSeq;
		// seq holds this request's number. For example, typing "ab" sends requests 1 and 2; if
		// response 1 arrives last, it is dropped because mRequestSeq is already 2.
		RestApi.get().queryCommonOrder(mOrderStatus, map,
				new RequestCallback<DTOCommonOrderList[]>() {

					@Override
					public void onSuccess(Object tag,
							DTOCommonOrderList[] result) {
						if (seq != mRequestSeq) {
							return;
						}
						// The newest response replaces the whole list. The server's groups are flattened
						// in order.
						mOrderListData.clear();
						mDecoList.clear();
						for (DTOCommonOrderList orderList : result) {
							mOrderListData.addAll(orderList.getData());
						}

						// 设置显示分类内容
						setDecoList(result);

						mOrderAdapter.notifyDataSetChanged();
						// The decoration is removed before it is re-added, so it is never attached
						// twice after repeated loads.
						mRecyclerView
								.removeItemDecoration(mSectionDecoration);
						mSectionDecoration.setData(mDecoList);
						mRecyclerView.addItemDecoration(mSectionDecoration);

						if (mSwipeRefreshLayout.isRefreshing()) {
							mSwipeRefreshLayout.setRefreshing(false);
						}
						// An empty group array shows the toast after the list has already been
						// cleared and redrawn empty.
						if (result.length == 0) {
							ToastUtil.showToast("没有相关数据");
						}

					}

					@Override
					public void onResponseError(int code, String message) {
						ToastUtil.showToast(message);
					}
				});
	}

	private void getOderList() {
		getOderListByKeyword(null);
	}

	/**
	 * 设置分类显示
	 * 
	 * @param result
	 */
	private void setDecoList(DTOCommonOrderList[] result) {
		// Adds one entry per order in group order, so positions match mOrderListData. For example,
		// group A with 2 orders and group B with 1 give the names A, A, B. The caller must clear
		// mDecoList first.
		for (DTOCommonOrderList orderList : result) {
			String time = orderList.getTime();
			for (int i = 0; i < orderList.getData().size(); i++) {
				DecorationEntity nameBean = new DecorationEntity();
				nameBean.setName(time);
				mDecoList.add(nameBean);
			}
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUEST_ORDER_DETAIL:
			if (resultCode == RESULT_OK) {
				getOderList();
			}
			break;
		default:
			break;
		}
	}

	private void doReturnAction(DTOCommonOrder wrapperOrder) {
		RestApi.get().dealRetailReturn(wrapperOrder.getId(),
				new RequestCallback<Object>() {

					@Override
					public void onSuccess(Object tag, Object result) {
						// A successful return reloads the list with a null keyword, so the status
						// of the changed order is refreshed.
						getOderList();
						ToastUtil.showToast("操作成功");
					}

					@Override
					public void onResponseError(int code, String message) {
						dismissLoadingProgress();
						ToastUtil.showToast(message);
					}
				});
	}

}
