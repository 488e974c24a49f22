/*
 * Shows the store's bill totals (overall, confirmed and unconfirmed) and a paged list of
 * statements. performDataRequest requests the totals and the first page of 15 statements. Later
 * pages come from the list view's load-more callback, which onViewInitialized registers only when
 * the profile has a store id. Every fetched page is appended to mBillList, which the adapter
 * shares. The title bar's right action opens BillDetailActivity, and the help view opens an
 * explanatory dialog.
 */
package com.lannoren.android.module.mine.bill;

import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannoren.android.bean.bill.DTOBillStatement;
import com.lannoren.android.bean.bill.DTOBillStatementList;
import com.lannoren.android.bean.bill.DTOBudgetBill;
import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.module.mine.bill.adapter.BillStatementAdapter;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.net.impl.RestApi;
import com.lannoren.android.utilities.LogUtils;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.android.widget.CustomDialog;
import com.lannoren.android.widget.NDBListView;
import com.lannoren.dialog.GeneralDialog;
import com.lannoren.dialog.listener.OnClickListener;
import com.lannoren.ndb.android.R;
import com.nc.any800.widget.toast.HnToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 账单金额及对账单列表页面
 */
public class OveralBillActivity extends BasicActivity {

	private final String TAG = "OveralBillActivity";
	@BindView(R.id.order_listview)
	public NDBListView mOrderListView;
	@BindView(R.id.bill_amount)
	public TextView mOveralAmount;
	@BindView(R.id.bill_confirmed)
	public TextView mConfirmedAmount;
	@BindView(R.id.bill_unconfirmed)
	public TextView mUnconfirmedAmount;
	private BillStatementAdapter mBillListAdapter;
	/**
	 * Shared with the adapter; statement pages build up here in the order they are fetched.
	 */
	private List<DTOBillStatement> mBillList = new ArrayList<DTOBillStatement>();
	/**
	 * Store id taken from the user profile; no bill data is requested when the profile returns none.
	 */
	private int mStoreId = 6;

	@Override
	protected int inflateContentView() {

		return R.layout.activity_overalbill;
	}

	@Override
	protected void onConfigNavigationMenu(TitleBarLayout barHandler) {

		super.configNavigationMenu("账单金额", 0, "账单明细");
	}

	@Override
	public void onNavigationRightClicked() {
		// Starts the monthly detail screen with no extras; that screen reads the store id from the
		// profile itself.
		Intent intent = new Intent(this, BillDetailActivity.class);
		startActivity(intent);
	}

	@Override
	protected void onViewInitialized() {

		mBillListAdapter = new BillStatementAdapter(this, mBillList);
		mOrderListView.setPullRefreshEnabled(false);// 去掉下拉刷新
		mOrderListView.setPullLoadEnalbed(true);// 上拉加载
		mOrderListView.setAdapter(mBillListAdapter);
		// Same size of 15 as the first request made in performDataRequest.
		mOrderListView.setPageSize(15);

		String storeId = UserProfileService.getStoreId();
		if (null != storeId) {
			mStoreId = Integer.valueOf(storeId);
			// Load-more is wired only when the profile supplies a store id; without one, nothing is
			// requested.
			mOrderListView.setOnRefreshCallback(new NDBListView.OnRefreshCallback() {
				@Override
				public void onShouldRefreshData(final NDBListView view, int pageno, int pagesize) {
					queryAccountState(mStoreId, pageno, pagesize);
				}
			});
		} else {
			// With no store id, load-more is switched off again, because no refresh callback was
			// registered.
			mOrderListView.setPullLoadEnalbed(false);
		}
	}

	@Override
	protected void performDataRequest() {

		// Without a profile store id, neither the totals nor the first page is requested.
		if (null == UserProfileService.getStoreId()) {
			return;
		}
		// 查询账单金额
		RestApi.get().queryBudgetBill(mStoreId, new RequestCallback<DTOBudgetBill>() {

			@Override
			public void onSuccess(Object tag, DTOBudgetBill budgetBill) {

				LogUtils.v(TAG, "performDataRequest onSuccess");
				// A null body leaves the totals unchanged, while an error sets all three to zero.
				if (null != budgetBill) {
					mOveralAmount.setText(TextUtil.getDoubleFormat(Double.valueOf(budgetBill.getBillAmount())));
					mConfirmedAmount.setText(TextUtil.getDoubleFormat(Double.valueOf(budgetBill.getArrivalAmount())));
					mUnconfirmedAmount.setText(TextUtil.getDoubleFormat(Double.valueOf(budgetBill.getNotArrivalAmount())));
				}
			}

			@Override
			public void onResponseError(int errorCode, String errorMessage) {

				LogUtils.e(TAG, "[fetchRemoteData] queryBudgetBill onResponseError, errorCode = " + errorCode + ", message =" + errorMessage);
				HnToast.makeText(OveralBillActivity.this, "获取接口数据出错").show();

				mOveralAmount.setText("0");
				mConfirmedAmount.setText("0");
				mUnconfirmedAmount.setText("0");
			}
		});

		// The first page is numbered 1 here. Later pages arrive through onShouldRefreshData with
		// the page number and size the list view supplies.
		queryAccountState(mStoreId, 1, 15);
	}

	@OnClick(R.id.bill_fag)
	void showBillFag() {
		final GeneralDialog dialog = CustomDialog.createDialog(this);
		dialog.setTitle(getResources().getString(R.string.bill_fag));
		dialog.setTitleTextColor(getResources().getColor(com.lannoren.android.R.color.orange));
		dialog.setTitleTextSize(18);
		dialog.setContent(getResources().getString(R.string.bill_amount));
		dialog.setContentTextColor(getResources().getColor(com.lannoren.android.R.color.txt_color));
		dialog.setContentTextSize(15);
		dialog.setBtnText(getResources().getString(R.string.dialog_confirm));
		dialog.setBtnTextColor(getResources().getColor(com.lannoren.android.R.color.txt_color));
		dialog.setBtnTextSize(17);
		dialog.setCancelable(false);
		dialog.setBtnNum(1);
		dialog.setOnBtnClickL(new OnClickListener() {

			@Override
			public void onClick() {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Serves both the first page and every load-more page, which is why success appends instead of
	 * replacing.
	 */
	private void queryAccountState(int storeId, int pageno, int pagesize) {
		RestApi.get().queryAccountStatement(storeId, pageno, pagesize, new RequestCallback<DTOBillStatementList>() {

			@Override
			public void onSuccess(Object tag, DTOBillStatementList result) {

				LogUtils.v(TAG, "performDataRequest onSuccess");
				if (null != result && result.getResultList() != null) {
					// The page goes to the list view first and is then appended to mBillList. For
					// example, two successful pages of 15 leave 30 rows.
					mOrderListView.notifyDataFetched(0, result.getResultList());
					mBillList.addAll(result.getResultList());
					mBillListAdapter.notifyDataSetChanged();
				} else {
					// A missing body or list clears every loaded page, not just the one that was
					// requested.
					mOrderListView.notifyDataFetched(0, null);
					mBillList.clear();
					mBillListAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onResponseError(int errorCode, String errorMessage) {
				LogUtils.e(TAG, "[fetchRemoteData] queryAccountStatement onResponseError, errorCode = " + errorCode + ", message =" + errorMessage);
				// The list view is told of the error, and then all loaded rows are dropped.
				mOrderListView.notifyErrorOccurred(0);
				HnToast.makeText(OveralBillActivity.this, "获取接口数据出错").show();
				mBillList.clear();
				mBillListAdapter.notifyDataSetChanged();
			}
		});
	}

}
