/*
 * Shows one month of bill activity for the user's store: a monthly total above a list of bill
 * entries. onViewInitialized has to run before performDataRequest, since it attaches the adapter,
 * picks the current month and reads the store id. fetchRemoteData then sends two separate REST
 * queries for that month, one for the total and one for the entries. Choosing a month in the
 * picker updates mCurrentDate and the header, then fetches again. Each callback drops its reply
 * unless its month still equals mCurrentDate, so a late reply for an earlier choice cannot
 * overwrite the newer month.
 */
package com.lannoren.android.module.mine.bill;

import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannoren.android.bean.bill.DTOBillDetail;
import com.lannoren.android.bean.bill.DTOBillDetailList;
import com.lannoren.android.bean.bill.DTOMonthBill;
import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.module.mine.bill.adapter.BillOrderAdapter;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.net.impl.RestApi;
import com.lannoren.android.utilities.LogUtils;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.android.widget.CustomDialog;
import com.lannoren.android.widget.MonthSpinnerComponent;
import com.lannoren.dialog.GeneralDialog;
import com.lannoren.dialog.listener.OnClickListener;
import com.lannoren.ndb.android.R;
import com.nc.any800.utils.CalendarUtil;
import com.nc.any800.widget.toast.HnToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 月度交易明细
 */
public class BillDetailActivity extends BasicActivity {

	private final String TAG = "BillDetailActivity";
	@BindView(R.id.order_listview)
	public ListView mOrderListView;
	@BindView(R.id.bill_month)
	public TextView mMonth;
	@BindView(R.id.bill_monthlyamount)
	public TextView mMonthlyBill;
	@BindView(R.id.img_calendar)
	View mDateIcon;
	private BillOrderAdapter mBillListAdapter;
	/**
	 * Backing list shared with the adapter. It is changed in place and then notifyDataSetChanged
	 * is called, so it must stay the same instance.
	 */
	private List<DTOBillDetail> mBillList = new ArrayList<DTOBillDetail>();
	private MonthSpinnerComponent mSpinnerComponent;
	/**
	 * mCurrentDate is the month sent to the server and the key every callback checks against.
	 * mCurrentFormattedDate is the year/month label shown in mMonth.
	 */
	private String mCurrentDate, mCurrentFormattedDate;
	/**
	 * Store id taken from the user profile; no bill data is requested when the profile returns none.
	 */
	private int mStoreId = 6;

	@Override
	protected int inflateContentView() {

		return R.layout.activity_billdetail;
	}

	@Override
	protected void onConfigNavigationMenu(TitleBarLayout barHandler) {

		super.configNavigationMenu("账单明细", R.drawable.nav_icon_faq_white, null);
	}

	@Override
	public void onNavigationRightClicked() {

		createDialog();
	}

	@Override
	protected void onViewInitialized() {

		// The adapter must be attached before any callback calls notifyDataSetChanged on it.
		mBillListAdapter = new BillOrderAdapter(this, mBillList);
		mOrderListView.setAdapter(mBillListAdapter);

		// Starts on the current month, taking the request form and the display form from
		// CalendarUtil.
		mCurrentDate = CalendarUtil.getCurrentDate();
		mCurrentFormattedDate = CalendarUtil.getCurrentDisplayDate();
		mMonth.setText(mCurrentFormattedDate);
		mSpinnerComponent = new MonthSpinnerComponent();

		String storeId = UserProfileService.getStoreId();
		// Only a non-null profile id replaces the default. fetchRemoteData checks the profile
		// again, so with no profile id nothing is requested.
		if (null != storeId) {
			mStoreId = Integer.valueOf(storeId);
		}
	}

	@Override
	protected void performDataRequest() {

		fetchRemoteData(mStoreId, mCurrentDate);
	}

	/**
	 * date is captured as final so each callback can tell whether its reply is still for the month
	 * on screen.
	 */
	private void fetchRemoteData(long storeId, final String date) {

		if (null == UserProfileService.getStoreId()) {
			return;
		}
		LogUtils.v(TAG, "[fetchRemoteData] storeId = " + storeId + ", month = " + date);

		// The total and the list come from two calls with no order between them. Each callback
		// updates only its own view.
		RestApi.get().queryMonthBillDetail(storeId, date, new RequestCallback<DTOMonthBill>() {

			@Override
			public void onSuccess(Object tag, DTOMonthBill result) {
				LogUtils.v(TAG, "[fetchRemoteData] queryMonthBillDetail onSuccess");
				// Stale reply check. If the user picks month A and then month B before A's reply
				// arrives, that reply compares A with mCurrentDate B and is discarded.
				if (!TextUtils.equals(date, mCurrentDate)) {
					return;
				}
				if (null != result) {
					mMonthlyBill.setText(TextUtil.getDoubleFormat(Double.valueOf(result.getAmountMonth())));
				}
			}

			@Override
			public void onResponseError(int errorCode, String errorMessage) {
				LogUtils.e(TAG, "[fetchRemoteData] queryMonthBillDetail onResponseError, errorCode = " + errorCode + ", message =" + errorMessage);
				if (!TextUtils.equals(date, mCurrentDate)) {
					return;
				}
				HnToast.makeText(BillDetailActivity.this, "获取接口数据出错").show();
				// Shows a zero total instead of leaving the previous month's figure.
				mMonthlyBill.setText("0");
			}
		});

		RestApi.get().queryBillDetails(storeId, 0, date, new RequestCallback<DTOBillDetailList>() {

			@Override
			public void onSuccess(Object tag, DTOBillDetailList result) {
				LogUtils.v(TAG, "[fetchRemoteData] queryBillDetails onSuccess");
				// Same staleness rule as the total. The list is replaced as a whole, never
				// appended.
				if (!TextUtils.equals(date, mCurrentDate)) {
					return;
				}
				// A null result, a null list and an empty list all take the else branch, which
				// empties the list so rows from another month are not left showing.
				if (null != result && result.getResultList() != null && result.getResultList().size() != 0) {
					mBillList.clear();
					mBillList.addAll(result.getResultList());
					mBillListAdapter.notifyDataSetChanged();
				} else {
					mBillList.clear();
					mBillListAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onResponseError(int errorCode, String errorMessage) {
				LogUtils.e(TAG, "[fetchRemoteData] queryBillDetails onResponseError, errorCode = " + errorCode + ", message =" + errorMessage);
				if (!TextUtils.equals(date, mCurrentDate)) {
					return;
				}
				// An error also clears the rows, so the screen never pairs an error with old data.
				HnToast.makeText(BillDetailActivity.this, "获取接口数据出错").show();
				mBillList.clear();
				mBillListAdapter.notifyDataSetChanged();
			}
		});

	}

	@OnClick(R.id.bill_monthlayout)
	void showMonthPicker() {
		mSpinnerComponent.showMonthPicker(mDateIcon, this, new MonthSpinnerComponent.OnSelectedListener() {

			@Override
			public void onSelected(String date) {
				mCurrentDate = date;
				// The picked string must contain at least one '-'. Its first two parts become the
				// year and month of the label, and a string without '-' has no monthDate[1].
				String[] monthDate = mCurrentDate.split("-");
				mCurrentFormattedDate = TextUtil.getConcatString(monthDate[0], "年", monthDate[1], "月");
				mMonth.setText(mCurrentFormattedDate);
				// mCurrentDate is set before this call, so replies to it pass the staleness check.
				fetchRemoteData(mStoreId, mCurrentDate);
			}
		});
	}

	/**
	 * Builds a one-button help dialog whose button only dismisses it.
	 */
	private void createDialog() {
		final GeneralDialog dialog = CustomDialog.createDialog(this);
		dialog.setTitle("什么是结帐金额？");
		dialog.setTitleTextColor(getResources().getColor(com.lannoren.android.R.color.orange));
		dialog.setTitleTextSize(18);
		dialog.setContent(getResources().getString(R.string.billdetail_amount));
		dialog.setContentTextColor(getResources().getColor(com.lannoren.android.R.color.txt_color));
		dialog.setContentTextSize(15);
		dialog.setBtnText("我知道了");
		dialog.setBtnTextColor(getResources().getColor(com.lannoren.android.R.color.txt_color));
		dialog.setBtnTextSize(17);
		// Not cancelable, so the back key or a tap outside does not close it; only the button
		// does.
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

}
