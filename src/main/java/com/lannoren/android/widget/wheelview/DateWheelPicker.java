/*
 * A horizontal year-and-month picker made of two WheelViews, each followed by a fixed label, all
 * in orange. Each wheel reports its selection through its own callback. The callback stores the
 * index and passes the index and matching string to the optional year or month listener. setYear
 * and setMonth move a wheel by matching its text. Years run from 2014 to the later of the current
 * year and 2021; months are the zero-padded strings "01" to "12".
 */
package com.lannoren.android.widget.wheelview;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannoren.android.R;
import com.lannoren.android.utilities.Utils;

import java.util.Arrays;
import java.util.Calendar;

/**
 * Description:年月滚轮选择器
 */

public class DateWheelPicker extends LinearLayout {
    private final String TAG = "MonthScrollPicker";
    /**
     * Static, so the year list is built once per process and does not grow when the calendar year
     * changes while the process is running.
     */
    private static final String[] mYearEnums = buildYearEnums();

    private static String[] buildYearEnums() {
        // The end year is at least 2021 and the range is inclusive. For example, a current year of
        // 2024 gives 2024 - 2014 + 1 = 11 entries, "2014" through "2024".
        int lastYear = Math.max(Calendar.getInstance().get(Calendar.YEAR), 2021);
        String[] years = new String[lastYear - 2014 + 1];
        for (int i = 0; i < years.length; i++) {
            years[i] = String.valueOf(2014 + i);
        }
        return years;
    }

    private Context mContext;
    private WheelView mYearPicker, mMonthPicker;
    /**
     * Months are zero-padded, so setMonth("3") matches nothing and only "03" selects March.
     */
    private static final String[] mMonthEnums = {
            "01", "02", "03", "04","05", "06", "07","08", "09", "10", "11", "12"
    };
    /**
     * These hold the last index each wheel reported, starting at 0 until the first selection
     * callback.
     */
    private int mSelectedYearIndex = 0;
    private int mSelectedMonthIndex = 0;

    /**
     * Only this constructor calls init; the other two delegate here with null attributes and a
     * default style of 0.
     */
    public DateWheelPicker(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();

    }

    public DateWheelPicker(@NonNull Context context) {
        this(context, null);
    }

    public DateWheelPicker(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The order of the addView calls sets the left-to-right order: year wheel, "年" label, month
     * wheel, "月" label.
     */
    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // add year picker
        mYearPicker = new WheelView(mContext);
        mYearPicker.setItems(Arrays.asList(mYearEnums));
        // 年份
        mYearPicker.setTextSize(20f);
        mYearPicker.setTextColor(getResources().getColor(R.color.orange));
        mYearPicker.setDividerColor(getResources().getColor(R.color.orange));
        mYearPicker.setOnItemSelectListener(new WheelView.OnItemSelectListener() {
            @Override
            public void onSelected(int selectedIndex) {
                // The index comes straight from the wheel and selects the matching string in
                // mYearEnums, which has the same order as the wheel's items.
                mSelectedYearIndex = selectedIndex;
                if (onYearItemPickListener != null) {
                    onYearItemPickListener.onItemPicked(mSelectedYearIndex, mYearEnums[selectedIndex]);
                }
            }
        });
        // A width of 0 with weight 1 on both wheels makes them split the width left over after the
        // two labels equally.
        LayoutParams pickerLayoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        pickerLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        pickerLayoutParams.weight = 1;
        addView(mYearPicker, pickerLayoutParams);
        TextView year = new TextView(mContext);
        // set year text
        year.setText("年");
        year.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        year.setTextColor(getResources().getColor(R.color.orange));
        LayoutParams allMonthLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        allMonthLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        // Margins are given in dp and converted to pixels by Utils.dip2px.
        allMonthLayoutParams.leftMargin = Utils.dip2px(mContext, 15);
        addView(year, allMonthLayoutParams);
        // add month picker
        mMonthPicker = new WheelView(mContext);
        mMonthPicker.setItems(Arrays.asList(mMonthEnums));
        mMonthPicker.setTextSize(20f);
        mMonthPicker.setTextColor(getResources().getColor(R.color.orange));
        mMonthPicker.setDividerColor(getResources().getColor(R.color.orange));
        mMonthPicker.setOnItemSelectListener(new WheelView.OnItemSelectListener() {
            @Override
            public void onSelected(int selectedIndex) {
                mSelectedMonthIndex = selectedIndex;
                if (onMonthItemPickListner != null) {
                    onMonthItemPickListner.onItemPicked(mSelectedMonthIndex, mMonthEnums[selectedIndex]);
                }
            }
        });
        LayoutParams dayLayoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        dayLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        dayLayoutParams.weight = 1;
        dayLayoutParams.leftMargin = Utils.dip2px(mContext, 15);
        addView(mMonthPicker, dayLayoutParams);
// set month text
        TextView day = new TextView(mContext);
        day.setText("月");
        day.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        day.setTextColor(getResources().getColor(R.color.orange));
        LayoutParams dayTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        dayTextParams.gravity = Gravity.CENTER_VERTICAL;
        dayTextParams.leftMargin = Utils.dip2px(mContext, 15);
        addView(day, dayTextParams);

    }

    /**
     * A listener can be set at any time. Only selections made after that point are forwarded to
     * it.
     */
    public void setOnYearItemPickListener(OnItemPickListener<String> onItemPickListener) {
        this.onYearItemPickListener = onItemPickListener;
    }

    public void setOnMonthItemPickListener(OnItemPickListener<String> onItemPickListener) {
        this.onMonthItemPickListner = onItemPickListener;
    }

    private OnItemPickListener<String> onYearItemPickListener;
    private OnItemPickListener<String> onMonthItemPickListner;

    /**
     * 滑动选择器选择回调接口
     *
     * @param <T>
     */
    public interface OnItemPickListener<T> {
        /**
         * 选择后回调方法,返回所选择的年份或月份
         *
         * @param index index of the selected item
         * @param item  selected item
         */
        void onItemPicked(int index, T item);
    }

    /**
     * The match ignores case. Years are unique, so at most one index is selected. A year outside
     * the list leaves the wheel unchanged.
     */
    public void setYear(String year) {
        for (int i = 0; i < mYearEnums.length; i++) {
            if (mYearEnums[i].equalsIgnoreCase(year)) {
                mYearPicker.setSelectedIndex(i);
            }
        }

    }

    /**
     * As with setYear, an unmatched string such as "13" or "3" leaves the month wheel where it
     * was.
     */
    public void setMonth(String month) {
        for (int i = 0; i < mMonthEnums.length; i++) {
            if (mMonthEnums[i].equalsIgnoreCase(month)) {
                mMonthPicker.setSelectedIndex(i);
            }
        }

    }

}
