/*
 * Shows one month's rebate bill: two amounts, a list of bill records, a month picker and a help
 * dialog. BasicActivity's hooks supply the layout and title, then onViewInitialized prepares the
 * list, the current month and the store id, and performDataRequest starts fetchRemoteData. That
 * method sends the rebate month-total request and the bill-detail request with type 2 for the same
 * store and month. Every callback compares the month it was sent for with mCurrentDate and returns
 * early on a mismatch, which keeps late replies from an earlier pick off the screen.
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

public class OveralRebateActivity extends BasicActivity {

    @BindView(R.id.img_calendar)
    View mDateIcon;

    @BindView(R.id.order_listview)
    public ListView mOrderListView;

    @BindView(R.id.bill_amount)
    public TextView mOveralAmount;

    @BindView(R.id.bill_month)
    public TextView mMonth;

    @BindView(R.id.bill_monthlyamount)
    public TextView mMonthlyBill;

    private final String TAG = "OveralRebateActivity";

    private MonthSpinnerComponent mSpinnerComponent;

    /**
     * Month key used both in requests and in the staleness check of every callback; changed only
     * at start-up and by the picker.
     */
    private String mCurrentDate;
    /**
     * Text shown in mMonth for mCurrentDate.
     */
    private String mCurrentFormattedDate;

    private BillOrderAdapter mBillListAdapter;

    /**
     * Refilled in place so that the object given to the adapter's constructor stays the one being
     * changed.
     */
    private List<DTOBillDetail> mBillList = new ArrayList<>();

    /**
     * Store id taken from UserProfileService; no bill data is requested when it returns null.
     */
    private int mStoreId = 6;

    @Override
    protected int inflateContentView() {
        // Supplies the layout that the @BindView ids below are looked up in.
        return R.layout.activity_overalrebate;
    }

    @Override
    protected void onConfigNavigationMenu(TitleBarLayout navBarLayout) {
        super.configNavigationMenu("返利金额");
    }

    @Override
    protected void onViewInitialized() {
        // Created before any request so the callbacks always have an adapter to notify.
        mBillListAdapter = new BillOrderAdapter(this, mBillList);
        mOrderListView.setAdapter(mBillListAdapter);

        // 默认显示当前月
        mCurrentDate = CalendarUtil.getCurrentDate();
        mCurrentFormattedDate = CalendarUtil.getCurrentDisplayDate();
        mMonth.setText(mCurrentFormattedDate);

        mSpinnerComponent = new MonthSpinnerComponent();

        // Null keeps the field's initial value; a non-numeric string makes Integer.valueOf throw
        // NumberFormatException.
        String storeId = UserProfileService.getStoreId();
        if (null != storeId) {
            mStoreId = Integer.valueOf(storeId);
        }
    }

    @Override
    protected void performDataRequest() {
        // Depends on onViewInitialized having set mStoreId and mCurrentDate.
        fetchRemoteData(mStoreId, mCurrentDate);
    }

    private void fetchRemoteData(long storeId, String month) {
        // Checks the profile on every call, including picker refreshes; without a store id the
        // method returns before logging or sending anything.
        if (null == UserProfileService.getStoreId()) {
            return;
        }
        LogUtils.v(TAG, "[fetchRemoteData] storeId = " + storeId + ", month = " + month);
        // This request and queryBillDetails run independently; neither waits for the other and
        // each updates separate views.
        RestApi.get().queryRebateMonthBill(storeId, month, new RequestCallback<DTOMonthBill>() {
            @Override
            public void onSuccess(Object tag, DTOMonthBill monthBill) {
                LogUtils.v(TAG, "[fetchRemoteData] queryRebateMonthBill onSuccess");
                // Example: a reply for the start-up month that arrives after the user picked
                // another month finds mCurrentDate changed and returns, leaving the newer request
                // to fill the views.
                if (!TextUtils.equals(month, mCurrentDate)) {
                    return;
                }
                // With a null body the amount views keep their previous text.
                if (null != monthBill) {
                    // 更新其它UI
                    mOveralAmount.setText(TextUtil.getDoubleFormat(monthBill.getAmount()));
                    mMonthlyBill.setText(TextUtil.getDoubleFormat(monthBill.getAmountMonth()));
                }
            }

            @Override
            public void onResponseError(int resultCode, String message) {
                LogUtils.e(TAG, "[fetchRemoteData] queryRebateMonthBill onResponseError, " +
                        "errorCode = " + resultCode + ", message =" + message);
                if (!TextUtils.equals(month, mCurrentDate)) {
                    return;
                }
                // Toast and "0" amounts appear only when the failed request was for the month
                // still shown.
                HnToast.makeText(OveralRebateActivity.this, "获取接口数据出错").show();
                mOveralAmount.setText("0");
                mMonthlyBill.setText("0");
            }
        });

        // Type 2 here, against 1 in the daigou screen's identical call.
        RestApi.get().queryBillDetails(storeId, 2, month, new RequestCallback<DTOBillDetailList>() {
            @Override
            public void onSuccess(Object tag, DTOBillDetailList total) {
                LogUtils.v(TAG, "[fetchRemoteData] queryBillDetails onSuccess");
                if (!TextUtils.equals(month, mCurrentDate)) {
                    return;
                }
                // All three empty outcomes (null body, null list, zero size) clear the list, so
                // the previous month's rows are removed.
                if (null != total && null != total.getResultList() && total.getResultList().size() != 0) {
                    mBillList.clear();
                    mBillList.addAll(total.getResultList());
                    mBillListAdapter.notifyDataSetChanged();
                } else {
                    mBillList.clear();
                    mBillListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onResponseError(int resultCode, String message) {
                LogUtils.e(TAG, "[fetchRemoteData] queryBillDetails onResponseError, " +
                        "errorCode = " + resultCode + ", message =" + message);
                if (!TextUtils.equals(month, mCurrentDate)) {
                    return;
                }
                // The list is cleared on failure too.
                HnToast.makeText(OveralRebateActivity.this, "获取接口数据出错").show();
                mBillList.clear();
                mBillListAdapter.notifyDataSetChanged();
            }
        });
    }

    @OnClick(R.id.bill_monthlayout)
    void showMonthPicker() {
        mSpinnerComponent.showMonthPicker(mDateIcon,
                this, new MonthSpinnerComponent.OnSelectedListener() {
                    @Override
                    public void onSelected(String item) {
                        // Set before the refetch so its replies match and older pending replies
                        // are dropped.
                        mCurrentDate = item;
                        // Requires a '-' in item, otherwise split[1] throws
                        // ArrayIndexOutOfBoundsException; "yyyy-MM" becomes "yyyy年MM月".
                        String[] split = mCurrentDate.split("-");
                        mCurrentFormattedDate = TextUtil.getConcatString(split[0], "年", split[1], "月");
                        mMonth.setText(mCurrentFormattedDate);

                        // 重新刷数据
                        fetchRemoteData(mStoreId, mCurrentDate);
                    }
                });
    }

    @OnClick(R.id.bill_fag)
    void showBillFag() {
        final GeneralDialog dialog = CustomDialog.createDialog(OveralRebateActivity.this);
        dialog.setTitle(getResources().getString(R.string.rebate_fag));
        dialog.setTitleTextColor(getResources().getColor(com.lannoren.android.R.color.orange));
        dialog.setTitleTextSize(18);
        dialog.setContent(getResources().getString(R.string.rebate_amount));
        dialog.setContentTextColor(getResources().getColor(com.lannoren.android.R.color.txt_color));
        dialog.setContentTextSize(15);
        dialog.setBtnText(getResources().getString(R.string.dialog_confirm));
        dialog.setBtnTextColor(getResources().getColor(com.lannoren.android.R.color.txt_color));
        dialog.setBtnTextSize(17);
        // Back press and outside taps do not close it; only the single button, whose listener
        // dismisses the dialog, does.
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
