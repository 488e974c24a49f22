package com.lannoren.android.widget.calendar.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.lannoren.android.widget.calendar.entity.CalendarInfo;
import com.lannoren.android.widget.calendar.theme.ISmoothListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 月视图: 7 列日期格, 有 CalendarInfo 的日期画圆圈标记, 选中日期实心圆;
 * 点击日期回调 IDateClick (月份 1-12), 左右滑动切换月份后回调 ISmoothListener.
 */
public class MonthView extends View {

    public interface IDateClick {
        void onClickOnDate(int year, int month, int day);
    }

    private static final int ROWS = 6;
    private static final int COLUMNS = 7;

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mTouchSlop;
    private final Calendar mMonth = Calendar.getInstance();
    private int mSelectedDay;
    private List<CalendarInfo> mInfos = new ArrayList<>();
    private IDateClick mDateClick;
    private ISmoothListener mSmoothListener;
    private ISmoothListener mMonthChangedListener;
    private float mDownX;
    private float mDownY;

    public MonthView(Context context) {
        this(context, null);
    }

    public MonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        mCirclePaint.setColor(0xffff7a2d);
        mCirclePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        mMonth.set(Calendar.DAY_OF_MONTH, 1);
        mSelectedDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    public void setDateClick(IDateClick dateClick) {
        mDateClick = dateClick;
    }

    public void setSmoothListener(ISmoothListener smoothListener) {
        mSmoothListener = smoothListener;
    }

    /**
     * 月份切换时 (在 ISmoothListener 之前) 回调, 供日历标题更新
     */
    public void setOnMonthChangedListener(ISmoothListener listener) {
        mMonthChangedListener = listener;
    }

    public void setCalendarInfos(List<CalendarInfo> infos) {
        mInfos = infos == null ? new ArrayList<CalendarInfo>() : infos;
        invalidate();
    }

    public int getYear() {
        return mMonth.get(Calendar.YEAR);
    }

    /**
     * @return 1-12
     */
    public int getMonth() {
        return mMonth.get(Calendar.MONTH) + 1;
    }

    /**
     * 切换月份 (offset 为正向后, 为负向前)
     */
    public void changeMonth(int offset) {
        mMonth.add(Calendar.MONTH, offset);
        mSelectedDay = 0;
        invalidate();
        if (mMonthChangedListener != null) {
            mMonthChangedListener.afterSmoothedEvent();
        }
        if (mSmoothListener != null) {
            mSmoothListener.afterSmoothedEvent();
        }
    }

    private int firstColumn() {
        return mMonth.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
    }

    private boolean isMarked(int day) {
        for (CalendarInfo info : mInfos) {
            if (info.year == getYear() && info.month == getMonth() && info.day == day) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, width / COLUMNS * ROWS);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellW = getWidth() / (float) COLUMNS;
        float cellH = getHeight() / (float) ROWS;
        float radius = Math.min(cellW, cellH) / 2 - mCirclePaint.getStrokeWidth() * 2;
        int days = mMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int day = 1; day <= days; day++) {
            int index = firstColumn() + day - 1;
            float cx = (index % COLUMNS + 0.5f) * cellW;
            float cy = (index / COLUMNS + 0.5f) * cellH;
            mTextPaint.setColor(0xff333333);
            if (day == mSelectedDay) {
                mCirclePaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(cx, cy, radius, mCirclePaint);
                mTextPaint.setColor(0xffffffff);
            } else if (isMarked(day)) {
                mCirclePaint.setStyle(Paint.Style.STROKE);
                canvas.drawCircle(cx, cy, radius, mCirclePaint);
            }
            canvas.drawText(String.valueOf(day), cx, cy - (mTextPaint.descent() + mTextPaint.ascent()) / 2, mTextPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - mDownX;
                if (Math.abs(dx) > mTouchSlop * 3 && Math.abs(dx) > Math.abs(event.getY() - mDownY)) {
                    changeMonth(dx < 0 ? 1 : -1);
                } else if (Math.abs(dx) < mTouchSlop) {
                    clickAt(event.getX(), event.getY());
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void clickAt(float x, float y) {
        int column = (int) (x / (getWidth() / (float) COLUMNS));
        int row = (int) (y / (getHeight() / (float) ROWS));
        int day = row * COLUMNS + column - firstColumn() + 1;
        if (day < 1 || day > mMonth.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            return;
        }
        mSelectedDay = day;
        invalidate();
        if (mDateClick != null) {
            mDateClick.onClickOnDate(getYear(), getMonth(), day);
        }
    }
}
