/*
 * Dialog that shows a calendar opened on a fixed date, with that date selected, and passes each
 * date the user picks to a listener as a CustomDate. The base class inflates the layout returned
 * by inflateContentView, and the binding class fills mCalendarView. onInitializeView then sizes
 * and configures the calendar. setOnDateSelectedListener must be called before the user can pick a
 * date, because onDateSelected calls the listener directly.
 */
package com.lannoren.android.widget;

import android.support.annotation.NonNull;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.lannoren.android.core.ApplicationType;
import com.lannoren.android.core.BaseDialogFragment;
import com.lannoren.android.core.NDBApplication;
import com.lannoren.android.core.R;
import com.lannoren.android.utilities.DimenUtils;
import com.lannoren.android.widget.calendarview.DisableDecorator;
import com.lannoren.android.widget.calendarview.materialcalendarview.CalendarDay;
import com.lannoren.android.widget.calendarview.materialcalendarview.MaterialCalendarView;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期选择的对话框
 */
public class SimpleDatePicker extends BaseDialogFragment
        implements com.lannoren.android.widget.calendarview.materialcalendarview.OnDateSelectedListener {

    @BindView(R.id.calendarView)
    MaterialCalendarView mCalendarView;

    private OnDateSelectedListener onDateSelectedListener;

    /**
     * Captured when the dialog object is constructed, so the calendar opens on the date of that
     * moment.
     */
    Calendar mCalendar = Calendar.getInstance();
    Date mDate;

    /**
     * 设置监听
     *
     * @param onDateSelectedListener
     */
    public void setOnDateSelectedListener(OnDateSelectedListener onDateSelectedListener) {
        this.onDateSelectedListener = onDateSelectedListener;
    }

    @Override
    protected int inflateContentView() {
        return R.layout.calender_dialog_view;
    }

    @Override
    protected void onInitializeView() {
        //POS机上手动设置MaterialCalendarView宽度
        if (NDBApplication.PLATFORM.equals(ApplicationType.POS.name())) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mCalendarView.getLayoutParams();
            params.width = DimenUtils.dip2px(getActivity(), 400);
            mCalendarView.setLayoutParams(params);
        }

        // add your decorators
        mCalendarView.addDecorator(new DisableDecorator());

        mCalendarView.setCurrentDate(mCalendar);

        mCalendarView.setSelectedDate(mCalendar);

        // Registers this dialog as the calendar's listener, so taps on dates reach onDateSelected
        // below.
        mCalendarView.setOnDateChangedListener(this);
    }

    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
        if (date != null) {
            // CalendarDay months count from zero, so one is added. A date in January arrives as
            // month 0 and reaches the listener as month 1.
            onDateSelectedListener.onDateSelected(new CustomDate(date.getYear(), date.getMonth() + 1, date.getDay()));
        }
    }

    /**
     * 选择对话框监听
     */
    public interface OnDateSelectedListener {
        void onDateSelected(CustomDate date);
    }

}
