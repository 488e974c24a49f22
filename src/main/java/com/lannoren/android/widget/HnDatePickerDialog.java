/*
 * Shows an HnDatePicker in a dialog docked to the bottom at full width that back presses and
 * outside taps cannot dismiss. Callers set the initial date, optional bounds and a Callback, and
 * onInitializeView pushes these into the picker. The picker reports each change through
 * onDateChanged into mSelectedDate. The complete button hands that date to the Callback, while
 * cancel only notifies it.
 */
package com.lannoren.android.widget;

import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannoren.android.core.BaseDialogFragment;
import com.lannoren.android.core.R;
import com.lannoren.android.utilities.CalendarUtil;
import com.lannoren.android.utilities.SystemUtil;

import java.util.Calendar;
import java.util.Date;

public class HnDatePickerDialog extends BaseDialogFragment implements HnDatePicker.OnDateChangedListener {
    @BindView(R.id.date_picker)
    HnDatePicker mHnDatePicker;
    private Callback mCallback;
    /**
     * Last picked date, kept matching the picker so that complete returns what is displayed.
     */
    private Date mSelectedDate;
    private Calendar mMinDate;
    private Calendar mMaxDate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.Theme_Hn_Date_Picker);
    }

    @Override
    protected int inflateContentView() {
        return R.layout.dialog_hn_date_picker;
    }

    @Override
    protected void onInitializeView() {
        mHnDatePicker.setOnDateChangedListener(this);
        mSelectedDate = CalendarUtil.getInstance(mSelectedDate).getTime();
        // The date goes in before the bounds so that the picker's setMinDate and setMaxDate then
        // pull it into range.
        mHnDatePicker.setSelectedDate(mSelectedDate);
        if (mMinDate != null) {
            mHnDatePicker.setMinDate(mMinDate);
            // Applies the picker's clamping to this field too, since onDateChanged fires only on
            // wheel scrolls and not on these setter calls.
            if (mSelectedDate.before(mMinDate.getTime())) {
                mSelectedDate = mMinDate.getTime();
            }
        }
        if (mMaxDate != null) {
            mHnDatePicker.setMaxDate(mMaxDate);
            if (mSelectedDate.after(mMaxDate.getTime())) {
                mSelectedDate = mMaxDate.getTime();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Back press and outside taps do not dismiss the dialog, so closing is left to the
        // buttons' Callback handling.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = SystemUtil.getScreenSize(getActivity())[0];
        window.setAttributes(lp);
    }

    @OnClick(R.id.action_cancel)
    void clickCancel() {
        if (mCallback != null) {
            mCallback.cancel();
        }
    }

    @OnClick(R.id.action_complete)
    void clickComplete() {
        if (mCallback != null) {
            mCallback.complete(mSelectedDate);
        }
    }

    /**
     * These setters only store values; the picker receives them when onInitializeView runs.
     */
    public void setSelectedDate(Date selectedDate) {
        this.mSelectedDate = selectedDate;
    }

    public void setMinDate(Calendar minDate) {
        this.mMinDate = minDate;
    }

    public void setMaxDate(Calendar maxDate) {
        this.mMaxDate = maxDate;
    }

    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    @Override
    public void onDateChanged(Date changedDate) {
        this.mSelectedDate = changedDate;
    }

    public interface Callback {
        void cancel();

        void complete(Date changedDate);
    }

}
