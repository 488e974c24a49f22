/*
 * Stacks a centred title, a seven-column weekday row starting on Sunday and a MonthView, top to
 * bottom, and keeps the title in step with the month view. The title is built from the MonthView's
 * year and month, once at construction and again each time the month view reports a switch through
 * its listener. Clicks and marked days are handed straight to the MonthView.
 */
package com.lannoren.android.widget.calendar.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannoren.android.widget.calendar.component.MonthView;
import com.lannoren.android.widget.calendar.entity.CalendarInfo;
import com.lannoren.android.widget.calendar.theme.ISmoothListener;

import java.util.List;

/**
 * 圆圈标记日历: 顶部为"yyyy年M月"与星期栏, 下面为 MonthView.
 */
public class ADCircleCalendarView extends LinearLayout {

    private static final String[] WEEKS = {"日", "一", "二", "三", "四", "五", "六"};

    private final TextView mTitle;
    private final MonthView mMonthView;

    public ADCircleCalendarView(Context context) {
        this(context, null);
    }

    public ADCircleCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Eight density-independent pixels converted to pixels, used above and below the title.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        mTitle = new TextView(context);
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setPadding(0, padding, 0, padding);
        addView(mTitle);
        LinearLayout weeks = new LinearLayout(context);
        for (String week : WEEKS) {
            TextView view = new TextView(context);
            view.setText(week);
            view.setGravity(Gravity.CENTER);
            // Zero width with weight 1 gives each of the seven labels an equal share of the row.
            weeks.addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(weeks);
        mMonthView = new MonthView(context);
        addView(mMonthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Must run after mMonthView is assigned, since the title reads it; later updates come only
        // from the listener.
        updateTitle();
        mMonthView.setOnMonthChangedListener(new ISmoothListener() {
            @Override
            public void afterSmoothedEvent() {
                updateTitle();
            }
        });
    }

    private void updateTitle() {
        mTitle.setText(mMonthView.getYear() + "年" + mMonthView.getMonth() + "月");
    }

    public MonthView getMothView() {
        return mMonthView;
    }

    public void setDateClick(MonthView.IDateClick dateClick) {
        mMonthView.setDateClick(dateClick);
    }

    public void setCalendarInfos(List<CalendarInfo> infos) {
        mMonthView.setCalendarInfos(infos);
    }
}
