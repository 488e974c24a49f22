/*
 * Draws one month as a title bar with previous and next arrows, a Sunday-first weekday row and a
 * six-by-seven grid of days. mCurrent holds the shown month, and every change to it, to the
 * decorators or to the selection ends in render, which throws away and rebuilds the whole grid.
 * Each day asks all decorators, through a fresh DayViewFacade, whether it is disabled. Enabled
 * days accept taps, which select the day, redraw and then notify the listener.
 */
package com.lannoren.android.widget.calendarview.materialcalendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 月历: 标题栏 (上月 / yyyy年M月 / 下月), 星期栏, 6 行 7 列日期. 装饰器可禁用日期, 点击可选日期回调监听.
 */
public class MaterialCalendarView extends LinearLayout {

    private static final String[] WEEKS = {"日", "一", "二", "三", "四", "五", "六"};

    private final TextView mTitle;
    private final LinearLayout mDays;
    private final List<DayViewDecorator> mDecorators = new ArrayList<>();
    /**
     * Kept on day 1 of the shown month, because render reads the first weekday of the month from
     * it.
     */
    private final Calendar mCurrent = Calendar.getInstance();
    /**
     * Null means nothing is selected; the selected day may lie outside the shown month.
     */
    private CalendarDay mSelected;
    private OnDateSelectedListener mListener;

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout header = new LinearLayout(context);
        header.addView(navigator("<", -1), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mTitle = cell(context, "");
        header.addView(mTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 3));
        header.addView(navigator(">", 1), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(header);
        LinearLayout weeks = new LinearLayout(context);
        for (String week : WEEKS) {
            weeks.addView(cell(context, week), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(weeks);
        mDays = new LinearLayout(context);
        mDays.setOrientation(VERTICAL);
        addView(mDays);
        mCurrent.set(Calendar.DAY_OF_MONTH, 1);
        render();
    }

    private static TextView cell(Context context, String text) {
        TextView view = new TextView(context);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        view.setPadding(0, padding, 0, padding);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        return view;
    }

    private TextView navigator(String text, final int offset) {
        TextView view = cell(getContext(), text);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // offset is -1 or +1; Calendar rolls the year over, so December plus one gives
                // January of the next year.
                mCurrent.add(Calendar.MONTH, offset);
                render();
            }
        });
        return view;
    }

    public void addDecorator(DayViewDecorator decorator) {
        mDecorators.add(decorator);
        render();
    }

    /**
     * 显示该日期所在的月份
     */
    public void setCurrentDate(Calendar calendar) {
        // Only year and month are copied, the day is forced to 1, and the selection is left as it
        // was.
        mCurrent.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1);
        render();
    }

    public void setSelectedDate(Calendar calendar) {
        // A null calendar clears the selection; the listener is not called from here.
        mSelected = calendar == null ? null : CalendarDay.from(calendar);
        render();
    }

    public CalendarDay getSelectedDate() {
        return mSelected;
    }

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        mListener = listener;
    }

    private boolean isDisabled(CalendarDay day) {
        DayViewFacade facade = new DayViewFacade();
        // Every matching decorator writes to the same facade, so the last one to call
        // setDaysDisabled decides.
        for (DayViewDecorator decorator : mDecorators) {
            if (decorator.shouldDecorate(day)) {
                decorator.decorate(facade);
            }
        }
        return facade.areDaysDisabled();
    }

    private void render() {
        int year = mCurrent.get(Calendar.YEAR);
        int month = mCurrent.get(Calendar.MONTH);
        mTitle.setText(year + "年" + (month + 1) + "月");
        mDays.removeAllViews();
        // Sunday maps to 0 and Saturday to 6, which is the number of blank cells before day 1.
        int first = mCurrent.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int count = mCurrent.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Six rows always fit: at most 6 leading blanks plus 31 days is 37 of the 42 cells.
        for (int row = 0; row < 6; row++) {
            LinearLayout line = new LinearLayout(getContext());
            for (int column = 0; column < 7; column++) {
                // If day 1 is a Wednesday, first is 3 and row 0, column 3 gives 0 + 3 - 3 + 1 = 1;
                // cells outside 1..count stay blank.
                int dayOfMonth = row * 7 + column - first + 1;
                TextView view = cell(getContext(), "");
                if (dayOfMonth >= 1 && dayOfMonth <= count) {
                    bindDay(view, new CalendarDay(year, month, dayOfMonth));
                }
                line.addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            mDays.addView(line);
        }
    }

    private void bindDay(TextView view, final CalendarDay day) {
        view.setText(String.valueOf(day.getDay()));
        boolean disabled = isDisabled(day);
        view.setEnabled(!disabled);
        // The selected look is checked first, so a disabled day that is selected is still
        // highlighted.
        if (day.equals(mSelected)) {
            view.setBackgroundColor(0xffff7a2d);
            view.setTextColor(0xffffffff);
        } else {
            view.setTextColor(disabled ? 0xffcccccc : 0xff333333);
        }
        // Disabled days get no click listener, so a tap can never select them.
        if (!disabled) {
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSelected = day;
                    // Redraws before notifying, so the listener sees the grid already showing the
                    // new selection.
                    render();
                    if (mListener != null) {
                        mListener.onDateSelected(MaterialCalendarView.this, day, true);
                    }
                }
            });
        }
    }
}
