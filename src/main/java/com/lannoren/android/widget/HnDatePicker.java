/*
 * Combines three number wheels for year, month and day into one date picker that keeps its
 * selected date in a Calendar, bounded by a minimum and a maximum Calendar (years 1900 through
 * 2100 unless changed). Every setter and every wheel change ends in updateSpinners, which works
 * out each wheel's range, wrapping and month labels from where the current date sits relative to
 * the bounds, then writes the current date back into the wheels. onValueChange applies a scrolled
 * value to the current date, re-runs updateSpinners and, when a listener is set, reports the date
 * read back from the wheels. Months are held zero-based as in Calendar and shown one-based through
 * a label array.
 */
package com.lannoren.android.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.lannoren.android.core.R;
import com.lannoren.android.utilities.CalendarUtil;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

public class HnDatePicker extends LinearLayout implements NumberPicker.OnValueChangeListener {
    private HnNumberPicker mYearPicker;
    private HnNumberPicker mMonthPicker;
    private HnNumberPicker mDayPicker;
    /**
     * Selected date; changed in place by onValueChange and replaced by setSelectedDate.
     */
    private Calendar mCurrentDate;
    /**
     * Inclusive bounds; setMinDate and setMaxDate store the caller's Calendar object itself, so
     * later edits to it by the caller reach this picker.
     */
    private Calendar mMinDate;
    private Calendar mMaxDate;
    /**
     * One-based month labels indexed by zero-based Calendar month; updateSpinners shows the slice
     * that matches the month wheel's range.
     */
    private String[] mShowMonths;
    private OnDateChangedListener mDateChangedListener;

    public HnDatePicker(Context context) {
        this(context, null);
    }

    public HnDatePicker(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HnDatePicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.widget_date_picker, this, true);
        mYearPicker = (HnNumberPicker) findViewById(R.id.year_number_picker);
        mMonthPicker = (HnNumberPicker) findViewById(R.id.month_number_picker);
        mDayPicker = (HnNumberPicker) findViewById(R.id.day_number_picker);
        mYearPicker.setOnValueChangedListener(this);
        mMonthPicker.setOnValueChangedListener(this);
        mDayPicker.setOnValueChangedListener(this);
        // Blocks focus on each wheel's inner children, so the text field inside a NumberPicker
        // cannot take focus for typing.
        mYearPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mMonthPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mDayPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // to hide keyboard

        // 设置启动日期和终止日期
        mCurrentDate = CalendarUtil.getInstance();
        mMinDate = CalendarUtil.getInstance();
        // Calendar months are zero-based, so 0 here is January and 11 below is December.
        mMinDate.set(1900, 0, 1);
        mMaxDate = CalendarUtil.getInstance();
        mMaxDate.set(2100, 11, 31);
        // 月份的转换
        int monthsLength = mCurrentDate.getActualMaximum(Calendar.MONTH) + 1;
        mShowMonths = new String[monthsLength];
        for (int i = 0; i < monthsLength; i++) {
            mShowMonths[i] = String.format("%d", (i + 1));
        }
        // 更新当前的天，月，年
        updateSpinners();
    }

    public void setMinDate(Calendar minDate) {
        mMinDate = minDate;
        //确保当前时间落在了范围内 兼容机制
        if (mCurrentDate.before(minDate)) {
            CalendarUtil.copyDateTo(minDate, mCurrentDate);
        }
        updateSpinners();
    }

    public void setMaxDate(Calendar maxDate) {
        // Same handling as setMinDate, against the maximum.
        mMaxDate = maxDate;
        if (mCurrentDate.after(maxDate)) {
            CalendarUtil.copyDateTo(maxDate, mCurrentDate);
        }
        updateSpinners();
    }

    public void setSelectedDate(Date selectedDate) {
        // 更新当前时间到用户设定的时间
        mCurrentDate = CalendarUtil.getInstance(selectedDate);
        updateSpinners();
    }

    /**
     * Tries six cases in order: current equals min, equals max, same year and month as max, same
     * year and month as min, a year different from both bounds, and otherwise a year shared with a
     * bound. Day and month wheels wrap only in the fifth case. Example: with the default bounds
     * and a current date in 2050, days run from 1 to the month's length and months 0..11, both
     * wrapping; in December 2100 the max case gives days 1..31 and months 0..11, with no wrapping.
     */
    private void updateSpinners() {
        // Calendar.equals compares the whole Calendar state, including the time of day, not just
        // year, month and day.
        if (mCurrentDate.equals(mMinDate)) {
            // 不循环天
            mDayPicker.setMinValue(mCurrentDate.get(Calendar.DAY_OF_MONTH));
            mDayPicker.setMaxValue(mCurrentDate.getActualMaximum(Calendar.DAY_OF_MONTH));
            mDayPicker.setWrapSelectorWheel(false);
            // 不循环月份
            mMonthPicker.setDisplayedValues(null);
            mMonthPicker.setMinValue(mCurrentDate.get(Calendar.MONTH));
            mMonthPicker.setMaxValue(mCurrentDate.getActualMaximum(Calendar.MONTH));
            mMonthPicker.setWrapSelectorWheel(false);
        } else if (mCurrentDate.equals(mMaxDate)) {
            mDayPicker.setMinValue(mCurrentDate.getActualMinimum(Calendar.DAY_OF_MONTH));
            mDayPicker.setMaxValue(mCurrentDate.get(Calendar.DAY_OF_MONTH));
            mDayPicker.setWrapSelectorWheel(false);

            mMonthPicker.setDisplayedValues(null);
            mMonthPicker.setMinValue(mCurrentDate.getActualMinimum(Calendar.MONTH));
            mMonthPicker.setMaxValue(mCurrentDate.get(Calendar.MONTH));
            mMonthPicker.setWrapSelectorWheel(false);
        } else if (CalendarUtil.isSameYearMonth(mCurrentDate, mMaxDate)) {
            mDayPicker.setMinValue(mCurrentDate.getActualMinimum(Calendar.DAY_OF_MONTH));
            mDayPicker.setMaxValue(mMaxDate.get(Calendar.DAY_OF_MONTH));
            mDayPicker.setWrapSelectorWheel(false);
            mMonthPicker.setDisplayedValues(null);
            // Months start at min's month only when both bounds fall in this same year; otherwise
            // they start at January (0).
            mMonthPicker.setMinValue(CalendarUtil.isSameYear(mCurrentDate, mMinDate) ? mMinDate.get(Calendar.MONTH) : 0);
            mMonthPicker.setMaxValue(mMaxDate.get(Calendar.MONTH));
            mMonthPicker.setWrapSelectorWheel(false);
        } else if (CalendarUtil.isSameYearMonth(mCurrentDate, mMinDate)) {
            mDayPicker.setMinValue(mMinDate.get(Calendar.DAY_OF_MONTH));
            mDayPicker.setMaxValue(mCurrentDate.getActualMaximum(Calendar.DAY_OF_MONTH));
            mDayPicker.setWrapSelectorWheel(false);
            mMonthPicker.setDisplayedValues(null);
            mMonthPicker.setMinValue(mMinDate.get(Calendar.MONTH));
            mMonthPicker.setMaxValue(CalendarUtil.isSameYear(mCurrentDate, mMaxDate) ? mMaxDate.get(Calendar.MONTH) : 11);
            mMonthPicker.setWrapSelectorWheel(false);

        } else if (!CalendarUtil.isSameYear(mCurrentDate, mMaxDate) && !CalendarUtil.isSameYear(mCurrentDate, mMinDate)) {
            mDayPicker.setMinValue(mCurrentDate.getActualMinimum(Calendar.DAY_OF_MONTH));
            mDayPicker.setMaxValue(mCurrentDate.getActualMaximum(Calendar.DAY_OF_MONTH));
            mDayPicker.setWrapSelectorWheel(true);

            mMonthPicker.setDisplayedValues(null);
            mMonthPicker.setMinValue(0);
            mMonthPicker.setMaxValue(11);
            mMonthPicker.setWrapSelectorWheel(true);
        } else {
            mDayPicker.setMinValue(mCurrentDate.getActualMinimum(Calendar.DAY_OF_MONTH));
            mDayPicker.setMaxValue(mCurrentDate.getActualMaximum(Calendar.DAY_OF_MONTH));
            mDayPicker.setWrapSelectorWheel(false);

            mMonthPicker.setDisplayedValues(null);
            mMonthPicker.setMinValue(CalendarUtil.isSameYear(mCurrentDate, mMinDate) ? mMinDate.get(Calendar.MONTH) : 0);
            mMonthPicker.setMaxValue(CalendarUtil.isSameYear(mCurrentDate, mMaxDate) ? mMaxDate.get(Calendar.MONTH) : 11);
            mMonthPicker.setWrapSelectorWheel(false);
        }
        // The end index of copyOfRange is exclusive, hence the + 1; for example, the range 3..11
        // copies indexes 3 to 11, which are the labels "4" to "12".
        String[] displayedValues = Arrays.copyOfRange(mShowMonths, mMonthPicker.getMinValue(), mMonthPicker.getMaxValue() + 1);
        mMonthPicker.setDisplayedValues(displayedValues);
        // All ranges are set before any value below, so each wheel takes the current date within
        // its newly computed range.
        mYearPicker.setMinValue(mMinDate.get(Calendar.YEAR));
        mYearPicker.setMaxValue(mMaxDate.get(Calendar.YEAR));
        mYearPicker.setWrapSelectorWheel(false);
        mYearPicker.setValue(mCurrentDate.get(Calendar.YEAR));
        mMonthPicker.setValue(mCurrentDate.get(Calendar.MONTH));
        mDayPicker.setValue(mCurrentDate.get(Calendar.DAY_OF_MONTH));
    }

    public void setOnDateChangedListener(OnDateChangedListener changedListener) {
        this.mDateChangedListener = changedListener;
    }

    /**
     * Applies the changed field to mCurrentDate, rebuilds the wheels, then notifies the listener.
     */
    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        if (picker == mDayPicker) {
            mCurrentDate.set(Calendar.DAY_OF_MONTH, newVal);
        } else if (picker == mMonthPicker) {
            // The day is parked at 1 before the month moves so that a day such as 31 cannot spill
            // into the next month; it is then clamped to the new month's length, so 31 moved to a
            // 30-day month becomes 30.
            int day = mCurrentDate.get(Calendar.DAY_OF_MONTH);
            mCurrentDate.set(Calendar.DAY_OF_MONTH, 1);
            mCurrentDate.set(Calendar.MONTH, newVal);
            mCurrentDate.set(Calendar.DAY_OF_MONTH, Math.min(day, mCurrentDate.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else if (picker == mYearPicker) {
            mCurrentDate.set(Calendar.YEAR, newVal);
        }
        updateSpinners();
        if (mDateChangedListener != null) {
            // Re-reads all three wheels, which updateSpinners may have clamped, so the reported
            // date matches what is shown; this set keeps the existing time of day.
            mCurrentDate.set(mYearPicker.getValue(), mMonthPicker.getValue(), mDayPicker.getValue());
            mDateChangedListener.onDateChanged(mCurrentDate.getTime());
        }
    }

    /**
     * Receives the picked date after each wheel change, and only when a listener has been set.
     */
    public interface OnDateChangedListener {
        void onDateChanged(Date changedDate);
    }
}
