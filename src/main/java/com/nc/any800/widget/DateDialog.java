/*
 * Shows a bottom-anchored dialog with three linked wheels for year, month and day, and reports the
 * picked date to a subclass. The constructor inflates the layout and shows the dialog at once,
 * then fills the wheels and selects the caller's date. Moving the year or month wheel rebuilds the
 * day list for that month and resets the day to the first. The day wheel only updates the stored
 * day. Cancel calls operate1 and confirm passes year, month and day strings to operate2; both then
 * dismiss.
 */
package com.nc.any800.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lannoren.android.R;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

/**
 * 年月日多级联动弹出框
 */

public abstract class DateDialog implements View.OnClickListener, OnWheelChangedListener {


    /**
     * Called when the cancel button is pressed, before the dialog is dismissed.
     */
    abstract public void operate1();
    /**
     * Receives {year, month, day} on confirm; once the matching wheel has moved, month and day are
     * zero-padded to two digits, e.g. {"2016", "02", "09"}.
     */
    abstract public void operate2(String[] s);

    private Context con;
    private String name1 = "";
    private String name2 = "";
    private AlertDialog dialog = null;
    private TextView button1;
    private TextView button2;

    /**
     * Expects numeric strings, with the year in 2015 to 2064 and the month in 1 to 12, mapped to
     * wheel indexes by subtraction, e.g. "2018", "3", "15" selects indexes 3, 2 and 14.
     */
    public DateDialog(Context con, String mCurrentYear, String mCurrentMonth, String mCurrentDay) {
        this.con = con;
        layoutInt(3);
        initData();

        mYear.setViewAdapter(new ArrayWheelAdapter<String>(con, mYearDatas));
        mYear.setCurrentItem(Integer.parseInt(mCurrentYear) - startYear);
        // The caller's strings are kept as passed, so an unpadded month or day is returned
        // unpadded unless a wheel moves.
        this.mCurrentYear = mCurrentYear;
        mMonth.setViewAdapter(new ArrayWheelAdapter<String>(con, mMonthDatas));
        mMonth.setCurrentItem(Integer.parseInt(mCurrentMonth) - 1);
        // Must run after the month is selected, since it reads the month wheel to size the day
        // list; it also resets the day, which is why the day is chosen afterwards.
        updateAreas();
        this.mCurrentMonth = mCurrentMonth;
        mDay.setCurrentItem(Integer.parseInt(mCurrentDay) - 1);
        this.mCurrentDay = mCurrentDay;

        mYear.setBackgroundResource(R.color.white);
        /**
         * 添加各级联级监听器
         */
        mYear.addChangingListener(this);
        mMonth.addChangingListener(this);
        mDay.addChangingListener(this);

        mYear.setVisibleItems(6);
        mMonth.setVisibleItems(6);
        mDay.setVisibleItems(6);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Fifty years starting at startYear, i.e. 2015 to 2064; startYear already holds its value
        // here because field initializers run before the constructor body.
        mYearDatas = new String[50];
        mYears = new int[50];
        for (int i = 0; i < mYearDatas.length; i++) {
            mYearDatas[i] = (startYear + i) + "年";
            mYears[i] = startYear + i;
        }
        mMonthDatas = new String[12];
        mMonths = new int[12];
        for (int i = 0; i < mMonthDatas.length; i++) {
            mMonthDatas[i] = (i + 1) + "月";
            mMonths[i] = i + 1;
        }

        // mDays keeps 31 entries; only mDayDatas is later shortened per month, so indexing mDays
        // by a day wheel position stays in range.
        mDayDatas = new String[31];
        mDays = new int[31];
        for (int i = 0; i < mDayDatas.length; i++) {
            mDayDatas[i] = (i + 1) + "日";
            mDays[i] = i + 1;
        }

        // Defaults of "2015", "01" and "01", which the constructor overwrites right after.
        mCurrentYear = "" + mYears[0];
        mCurrentMonth = "0" + mMonths[0];
        mCurrentDay = "0" + mDays[0];

    }

    // 当前日期
    private String mCurrentYear;
    private String mCurrentMonth;
    private String mCurrentDay;
    private int startYear = 2015;
    // 年
    private WheelView mYear;
    // 月
    private WheelView mMonth;
    // 日
    private WheelView mDay;

    private String[] mYearDatas;
    private int[] mYears;

    private String[] mMonthDatas;
    private int[] mMonths;

    private String[] mDayDatas;
    private int[] mDays;

    /**
     * 布局
     */
    public void layoutInt(int choiceMode) {

        View view = LayoutInflater.from(con).inflate(R.layout.linkage_view,
                null);
        button1 = (TextView) view.findViewById(R.id.button1);
        button2 = (TextView) view.findViewById(R.id.button2);
        mYear = (WheelView) view
                .findViewById(R.id.id_province);
        mMonth = (WheelView) view
                .findViewById(R.id.id_city);
        mDay = (WheelView) view
                .findViewById(R.id.id_area);

        button1.setText("取消");
        button1.setOnClickListener(this);

        button2.setText("确定");
        button2.setOnClickListener(this);

        if (con != null) {

            dialog = new AlertDialog.Builder(con).create();
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setWindowAnimations(R.style.BottomDialogAnimation);
            // The dialog is shown before its window is configured; the window is then stretched to
            // the full display width, wrapped in height and pinned to the bottom before the
            // content view is set.
            dialog.show();

            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();

            WindowManager manage = (WindowManager) con.getSystemService(Context.WINDOW_SERVICE);

            params.width = manage.getDefaultDisplay().getWidth();
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
            dialog.getWindow().setContentView(view);

        }

    }


    @Override
    public void onClick(View arg0) {

        switch (arg0.getId()) {

            case R.id.button1:
                operate1();
                dismiss();
                break;
            case R.id.button2:
                String[] str_nl = {
                        mCurrentYear,
                        mCurrentMonth,
                        mCurrentDay
                };
                System.out.println("&*&*&*&*" + mCurrentYear + mCurrentMonth + mCurrentDay);
                operate2(str_nl);
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Dismisses, cancels and clears the dialog; the null check makes later calls, e.g. operate6
     * after a button press, do nothing.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog.cancel();
            dialog = null;
        }
    }

    public void operate3() {

    }

    public void operate4() {

    }


    public void operate5() {

    }


    /**
     * Closes the dialog through the same null-guarded dismiss.
     */
    public void operate6() {

        dismiss();
    }




    /**
     * 根据当前年月更新日
     */
    private void updateAreas() {
        // 当前月份
        int pCurrent = mMonth.getCurrentItem();
        // Indexes 0 to 8 are months 1 to 9 and get a leading zero, e.g. index 8 gives "09" and
        // index 9 gives "10".
        if (pCurrent < 9) {
            mCurrentMonth = "0" + mMonths[pCurrent];
        } else {
            mCurrentMonth = "" + mMonths[pCurrent];
        }
        if (1 == mMonths[pCurrent] || 3 == mMonths[pCurrent] || 5 == mMonths[pCurrent] || 7 == mMonths[pCurrent] || 8 == mMonths[pCurrent] || 10 == mMonths[pCurrent] || 12 == mMonths[pCurrent]) {
            mDayDatas = new String[31];
            for (int i = 0; i < 31; i++) {
                mDayDatas[i] = (i + 1) + "日";
            }
        } else if (4 == mMonths[pCurrent] || 6 == mMonths[pCurrent] || 9 == mMonths[pCurrent] || 11 == mMonths[pCurrent]) {
            mDayDatas = new String[30];
            for (int i = 0; i < 30; i++) {
                mDayDatas[i] = (i + 1) + "日";
            }
        } else {
            // February uses the year wheel's current year: 2016 is divisible by 4 and not by 100,
            // so it gets 29 days, while 2015 gets 28.
            int year = mYears[mYear.getCurrentItem()];
            if ((year % 100 != 0 && year % 4 == 0) || (year % 400 == 0)) {
                mDayDatas = new String[29];
                for (int i = 0; i < 29; i++) {
                    mDayDatas[i] = (i + 1) + "日";
                }
            } else {
                mDayDatas = new String[28];
                for (int i = 0; i < 28; i++) {
                    mDayDatas[i] = (i + 1) + "日";
                }
            }
        }
        mDay.setViewAdapter(new ArrayWheelAdapter<String>(con, mDayDatas));
        // Changing month or year always moves the day wheel back to the first entry, so the stored
        // day is reset to "01" to match.
        mDay.setCurrentItem(0);
        mCurrentDay = "0" + mDays[0];
    }

    /**
     * 筛选改变监听
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == mYear) {
            // Year changes also rebuild the day list because February's length depends on the
            // year.
            int pCurrent = mYear.getCurrentItem();
            mCurrentYear = "" + mYears[pCurrent];
            updateAreas();
        } else if (wheel == mMonth) {
            updateAreas();
        } else if (wheel == mDay) {
            // newValue is the day wheel index, so index 8 gives "09" and index 9 gives "10".
            if (mDays[newValue] <= 9) {
                mCurrentDay = "0" + mDays[newValue];
            } else {
                mCurrentDay = "" + mDays[newValue];
            }
        }
    }
}
