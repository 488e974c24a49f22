/*
 * Shows one month's daigou bill: two amounts in text views and a list of bill records, plus a
 * month picker and a help dialog. onViewCreated sets up the list, the current month and the store
 * id, and initEventAndData then calls fetchRemoteData. fetchRemoteData sends two independent
 * requests for the same store and month. Each callback keeps its result only while the month it
 * was sent for still equals mCurrentDate, so a late reply for an earlier pick cannot overwrite the
 * screen. Picking a month updates mCurrentDate first and then fetches again.
 */
package com.lannoren.android.module.mine.bill;

import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannoren.android.base.BaseHnActivity;
import com.lannoren.android.bean.bill.DTOBillDetail;
import com.lannoren.android.bean.bill.DTOBillDetailList;
import com.lannoren.android.bean.bill.DTOMonthBill;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.module.mine.bill.adapter.BillOrderAdapter;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.net.impl.RestApi;
import com.lannoren.android.utilities.LogUtils;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.android.widget.CustomDialog;
import com.lannoren.android.widget.MonthSpinnerComponent;
import com.lannoren.annotation.autolayout.AutoLayout;
import com.lannoren.dialog.GeneralDialog;
import com.lannoren.dialog.listener.OnClickListener;
import com.lannoren.ndb.android.R;
import com.nc.any800.utils.CalendarUtil;
import com.nc.any800.widget.toast.HnToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The layout and the title bar text come from this annotation rather than from overridden hooks,
 * unlike OveralRebateActivity.
 */
@AutoLayout(layout = R.layout.activity_overaldaigou, title = "代购金额")
public class OveralDaigouActivity extends BaseHnActivity {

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

    private final String TAG = "OveralDaigouActivity";

    private MonthSpinnerComponent mSpinnerComponent;

    /**
     * Month key sent to the server and compared inside every callback; it starts from
     * CalendarUtil.getCurrentDate and is later replaced by the picker's item.
     */
    private String mCurrentDate;
    /**
     * Display form of mCurrentDate, shown in mMonth.
     */
    private String mCurrentFormattedDate;

    private BillOrderAdapter mBillListAdapter;
    /**
     * Cleared and refilled in place, never reassigned, because this is the object handed to the
     * adapter's constructor.
     */
    private List<DTOBillDetail> mBillList = new ArrayList<>();

    /**
     * Store id taken from UserProfileService; no bill data is requested when it returns null.
     */
    private int mStoreId = 6;

    @Override
    protected void onViewCreated() {
        // The adapter has to exist before any fetch callback calls notifyDataSetChanged on it.
        mBillListAdapter = new BillOrderAdapter(this, mBillList);
        mOrderListView.setAdapter(mBillListAdapter);

        // 默认显示当前月
        mCurrentDate = CalendarUtil.getCurrentDate();
        mCurrentFormattedDate = CalendarUtil.getCurrentDisplayDate();
        mMonth.setText(mCurrentFormattedDate);

        mSpinnerComponent = new MonthSpinnerComponent();

        // A null id leaves the field's initial value in place; a non-numeric id makes
        // Integer.valueOf throw NumberFormatException.
        String storeId = UserProfileService.getStoreId();
        if (null != storeId) {
            mStoreId = Integer.valueOf(storeId);
        }
    }

    @Override
    protected void initEventAndData() {
        // Relies on mStoreId and mCurrentDate already having been set in onViewCreated.
        fetchRemoteData(mStoreId, mCurrentDate);
    }

    /**
     * The int mStoreId widens to long here; month is captured by all four callbacks for the
     * staleness check.
     */
    private void fetchRemoteData(long storeId, String month) {
        // Reads the profile again on each call rather than trusting mStoreId, so with no store id
        // nothing is logged or sent and the views keep what they show.
        if (null == UserProfileService.getStoreId()) {
            return;
        }
        LogUtils.v(TAG, "[fetchRemoteData] storeId = " + storeId + ", month = " + month);
        // The two requests are not ordered against each other; each callback writes only to its
        // own views, so either may finish first.
        RestApi.get().queryDaigouMonthBill(storeId, month, new RequestCallback<DTOMonthBill>() {
            @Override
            public void onSuccess(Object tag, DTOMonthBill monthBill) {
                LogUtils.v(TAG, "[fetchRemoteData] queryDaigouMonthBill onSuccess");
                // Example: the screen opens on the current month and the user picks another before
                // this reply arrives; mCurrentDate has changed, the captured month no longer
                // matches, and the reply is dropped while the newer request fills the views.
                if (!TextUtils.equals(month, mCurrentDate)) {
                    return;
                }
                // A null body leaves both amounts showing whatever they held before.
                if (null != monthBill) {
                    // 更新其它UI
                    mOveralAmount.setText(TextUtil.getDoubleFormat(monthBill.getAmount()));
                    mMonthlyBill.setText(TextUtil.getDoubleFormat(monthBill.getAmountMonth()));
                }
            }

            @Override
            public void onResponseError(int resultCode, String message) {
                LogUtils.e(TAG, "[fetchRemoteData] queryDaigouMonthBill onResponseError, " +
                        "errorCode = " + resultCode + ", message =" + message);
                if (!TextUtils.equals(month, mCurrentDate)) {
                    return;
                }
                // Errors are shown and the amounts reset to "0" only for the month still on
                // screen.
                HnToast.makeText(OveralDaigouActivity.this, "获取接口数据出错").show();
                mOveralAmount.setText("0");
                mMonthlyBill.setText("0");
            }
        });

        // The second argument is 1 here, while the rebate screen passes 2 to the same method.
        RestApi.get().queryBillDetails(storeId, 1, month, new RequestCallback<DTOBillDetailList>() {
            @Override
            public void onSuccess(Object tag, DTOBillDetailList total) {
                LogUtils.v(TAG, "[fetchRemoteData] queryBillDetails onSuccess");
                if (!TextUtils.equals(month, mCurrentDate)) {
                    return;
                }
                // A null body, a null list and an empty list all end in an empty list, so rows
                // from the previously shown month do not linger.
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
                // On failure the list is emptied as well, so no other month's rows stay visible.
                HnToast.makeText(OveralDaigouActivity.this, "获取接口数据出错").show();
                mBillList.clear();
                mBillListAdapter.notifyDataSetChanged();
            }
        });
    }

    @OnClick(R.id.bill_monthlayout)
    void showMonthPicker() {
        // mDateIcon and this activity are passed through to the picker; the listener runs once per
        // selection.
        mSpinnerComponent.showMonthPicker(mDateIcon,
                this, new MonthSpinnerComponent.OnSelectedListener() {
                    @Override
                    public void onSelected(String item) {
                        // mCurrentDate is assigned before the fetch, so replies to this fetch pass
                        // the staleness check and replies still pending for the old month fail it.
                        mCurrentDate = item;
                        // The item has to contain a '-', or split[1] throws
                        // ArrayIndexOutOfBoundsException; an item "yyyy-MM" is shown as
                        // "yyyy年MM月".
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
        final GeneralDialog dialog = CustomDialog.createDialog(OveralDaigouActivity.this);
        dialog.setTitle(getResources().getString(R.string.daigou_fag));
        dialog.setTitleTextColor(getResources().getColor(com.lannoren.android.R.color.orange));
        dialog.setTitleTextSize(18);
        dialog.setContent(getResources().getString(R.string.daigou_amount));
        dialog.setContentTextColor(getResources().getColor(com.lannoren.android.R.color.txt_color));
        dialog.setContentTextSize(15);
        dialog.setBtnText(getResources().getString(R.string.dialog_confirm));
        dialog.setBtnTextColor(getResources().getColor(com.lannoren.android.R.color.txt_color));
        dialog.setBtnTextSize(17);
        // The dialog cannot be cancelled and has one button, so the button's listener, which
        // dismisses it, is the only way to close it.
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
