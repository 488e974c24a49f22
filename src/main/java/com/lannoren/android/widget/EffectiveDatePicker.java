/*
 * A dialog fragment that shows a month calendar opened and preselected on the current moment,
 * disables either future or past days, and forwards each day the user picks as a Date to a
 * listener set by the caller. onInitializeView reads the BEFORE_ENABLE argument, widens the
 * calendar to 400dp on the POS platform, installs DisableDayDecorator and registers the fragment
 * for selection events. mCalendar is captured when the fragment object is created and serves both
 * as the initial date and as the cutoff for disabling days.
 */
package com.lannoren.android.widget;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.lannoren.android.core.ApplicationType;
import com.lannoren.android.core.BaseDialogFragment;
import com.lannoren.android.core.NDBApplication;
import com.lannoren.android.core.R;
import com.lannoren.android.utilities.DimenUtils;
import com.lannoren.android.widget.calendarview.materialcalendarview.CalendarDay;
import com.lannoren.android.widget.calendarview.materialcalendarview.DayViewDecorator;
import com.lannoren.android.widget.calendarview.materialcalendarview.DayViewFacade;
import com.lannoren.android.widget.calendarview.materialcalendarview.MaterialCalendarView;

import java.util.Calendar;
import java.util.Date;

public class EffectiveDatePicker extends BaseDialogFragment
        implements com.lannoren.android.widget.calendarview.materialcalendarview.OnDateSelectedListener {


    public interface OnDateSelectedListener {
        void onDateSelected(Date date);
    }

    private Calendar mCalendar = Calendar.getInstance();

    /**
     * Argument key. Putting true under this key in the fragment arguments disables days after the
     * current moment instead of days before today.
     */
    public static final String BEFORE_ENABLE = "before_enable";


    @BindView(R.id.calendarView)
    MaterialCalendarView mCalendarView;

    private OnDateSelectedListener onDateSelectedListener;

    /**
     * 为 true 时禁用今天之后的日期，否则禁用今天之前的日期
     */
    private boolean beforeEnable = false;

    public void setOnDateSelectedListener(OnDateSelectedListener onDateSelectedListener) {
        this.onDateSelectedListener = onDateSelectedListener;
    }

    @Override
    protected int inflateContentView() {
        return R.layout.calender_dialog_view;
    }

    @Override
    protected void onInitializeView() {

        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // If there are no arguments or the key is absent, beforeEnable stays false, so past
            // days are disabled.
            beforeEnable = bundle.getBoolean(EffectiveDatePicker.BEFORE_ENABLE, false);

        }

        if (NDBApplication.PLATFORM.equals(ApplicationType.POS.name())) {
            LinearLayout.LayoutParams calendarViewLayoutParams = (LinearLayout.LayoutParams) mCalendarView.getLayoutParams();
            calendarViewLayoutParams.width = DimenUtils.dip2px(getActivity(), 400.f);
            mCalendarView.setLayoutParams(calendarViewLayoutParams);
        }

        mCalendarView.addDecorator(new DisableDayDecorator());
        mCalendarView.setCurrentDate(mCalendar);
        mCalendarView.setSelectedDate(mCalendar);
        mCalendarView.setOnDateChangedListener(this);
    }

    /**
     * 需要设置禁用的天
     */
    class DisableDayDecorator implements DayViewDecorator {

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            boolean decorateSelect;
            if (beforeEnable) {
                // The cutoff here is mCalendar's full time of creation, not its midnight, so a day
                // is disabled only if its Date lies later than that exact instant.
                decorateSelect = day.getDate().after(mCalendar.getTime());
            } else {
                // The clone keeps the truncation to midnight from changing the shared mCalendar.
                // Comparing with midnight keeps today enabled: a cutoff of 10:30 becomes 00:00,
                // and only dates strictly earlier are disabled.
                Calendar startOfDay = (Calendar) mCalendar.clone();
                startOfDay.set(Calendar.HOUR_OF_DAY, 0);
                startOfDay.set(Calendar.MINUTE, 0);
                startOfDay.set(Calendar.SECOND, 0);
                startOfDay.set(Calendar.MILLISECOND, 0);
                decorateSelect = day.getDate().before(startOfDay.getTime());
            }
            return decorateSelect;
        }

        @Override
        public void decorate(DayViewFacade view) {
            view.setDaysDisabled(true);
        }
    }


    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
        // The selected flag is not checked, so a deselection event is forwarded too. With no
        // listener set, picks are simply dropped.
        if (onDateSelectedListener != null) {
            onDateSelectedListener.onDateSelected(date.getDate());
        }
    }
}
