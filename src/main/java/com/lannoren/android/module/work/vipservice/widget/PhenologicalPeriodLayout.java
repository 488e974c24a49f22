/*
 * Shows a customer's crop period from a tracker detail. When a period exists, it fills the name,
 * the reminder text and four month labels; otherwise it shows only the empty-state view. Editing
 * goes through an input dialog, and the confirmed text is sent to the server with the month,
 * customer id and period name. On success the reminder text is replaced by the cycle the server
 * returns; on error the server message is toasted. Both the dialog and the update read the stored
 * period, so they need one to exist.
 */
package com.lannoren.android.module.work.vipservice.widget;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lannoren.android.core.BaseFrameLayout;
import com.lannoren.android.module.work.vipservice.dto.DTOCropPeriod;
import com.lannoren.android.module.work.vipservice.dto.DTOTrackerDetail;
import com.lannoren.android.module.work.vipservice.dto.DTOUpdateCropPeriodWrapper;
import com.lannoren.android.module.work.vipservice.rest.VipServiceRestApi;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.utilities.TimeUtil;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.ndb.android.R;

public class PhenologicalPeriodLayout extends BaseFrameLayout {

    @BindView(R.id.period_title)
    TextView mTitleTextView;
    @BindView(R.id.remind_name)
    TextView mRemindNameTextView;// 内容
    @BindView(R.id.first_month)
    TextView mFirstMonth;
    @BindView(R.id.second_month)
    TextView mSecondMonth;
    @BindView(R.id.third_month)
    TextView mThirdMonth;
    @BindView(R.id.fourth_month)
    TextView mFourthMonth;
    @BindView(R.id.remind_name_label)
    RelativeLayout mRemindLabel;
    @BindView(R.id.has_phenological_period)
    View hasPeriodLayout;
    @BindView(R.id.no_phenological_period)
    View noPeriodLayout;

    private DTOTrackerDetail dtoTrackerDetail;
    private DTOCropPeriod dtoCropPeriod;
    private Context mContext;

    /**
     * The detail must be non-null. attachView runs right after super(context), so the bound views
     * must already be in place when the base constructor returns.
     */
    public PhenologicalPeriodLayout(Context context, DTOTrackerDetail dtoTrackerDetail) {
        super(context);
        this.mContext = context;
        this.dtoTrackerDetail = dtoTrackerDetail;
        dtoCropPeriod = dtoTrackerDetail.getCropPeriod();
        attachView();
    }

    private void attachView() {
        if (dtoCropPeriod != null) {
            noPeriodLayout.setVisibility(View.GONE);
            hasPeriodLayout.setVisibility(View.VISIBLE);
            mTitleTextView.setText(dtoCropPeriod.getCpName());
            mRemindNameTextView.setText(dtoCropPeriod.getCpTitle());

            // The stored date is parsed as an integer and raised by one before TimeUtil gets it.
            // The four labels take entries 2 to 5 of the returned array, so that array must hold
            // at least six values.
            int mCurrentDate = Integer.valueOf(dtoCropPeriod.getCpDate()) + 1;
            int[] date = TimeUtil.getHalfYearMonthByMonth(mCurrentDate);
            mFirstMonth.setText("" + date[2]);
            mSecondMonth.setText("" + date[3]);
            mThirdMonth.setText("" + date[4]);
            mFourthMonth.setText("" + date[5]);

        } else {
            noPeriodLayout.setVisibility(View.VISIBLE);
            hasPeriodLayout.setVisibility(View.GONE);
        }

    }

    @SuppressLint("NewApi")
    private void showDialog(final String month, String mDefaultValue) {
        final EditText mEditText = new EditText(mContext);
        mEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10) });// 最大输入长度
        // When the default equals the placeholder prompt, it is shown as a hint so the field
        // starts empty. Any other value is placed in the field for editing.
        if (mDefaultValue.equals("请填写植物周期")) {
            mEditText.setHint(mDefaultValue);
        } else {
            mEditText.setText(mDefaultValue);
        }
        // Only the positive button sends the update; closing the dialog any other way leaves the
        // server value unchanged.
        AlertDialog.Builder mDialog = new AlertDialog.Builder(mContext).setTitle(dtoCropPeriod.getCpName()).setView(mEditText).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                updateRemindName(month, mEditText.getText().toString());
            }
        });
        mDialog.show();
    }

    /**
     * Month and customer id are sent as strings. The reminder text is refreshed only from the
     * server's reply, not from what was typed.
     */
    private void updateRemindName(String month, String cycle) {
        VipServiceRestApi.get().updateCorpPeriod("" + month, "" + dtoTrackerDetail.getCustomerId(), dtoCropPeriod.getCpName(), cycle, new RequestCallback<DTOUpdateCropPeriodWrapper>() {
            @Override
            public void onResponseError(int errorCode, String message) {
                ToastUtil.showToast(mContext, "" + message);
            }

            @Override
            public void onSuccess(Object response, DTOUpdateCropPeriodWrapper result) {
                ToastUtil.showToast(mContext, "修改成功");
                mRemindNameTextView.setText(result.getCycle());
            }
        });

    }

    @Override
    protected int getInflatedLayout() {
        return R.layout.layout_phenological_period;
    }

    @Override
    protected void onInitializeCompleted() {
    }

}
