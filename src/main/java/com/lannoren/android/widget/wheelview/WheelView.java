/*
 * Vertical scrolling list of text rows, sized to show exactly three rows, with the chosen row in
 * the middle between two lines. setItems turns any objects into strings and pads a blank row at
 * each end. When a touch ends, mSnap waits, rounds the scroll offset to the nearest row,
 * smooth-scrolls there and reports that index. mItemHeight ties it all together: it sets the row
 * height, the view height, the scroll targets and the divider positions.
 */
package com.lannoren.android.widget.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择: 显示 3 行, 中间一行为选中项 (上下有分割线); 滑动停止后对齐到最近的一项并回调 onSelected.
 */
public class WheelView extends ScrollView {

    public interface OnItemSelectListener {
        void onSelected(int selectedIndex);
    }

    private static final int VISIBLE = 3;

    private final LinearLayout mContainer;
    private final Paint mDividerPaint = new Paint();
    private final List<String> mItems = new ArrayList<>();
    private OnItemSelectListener mListener;
    private float mTextSize = 16f;
    private int mTextColor = 0xff333333;
    private int mItemHeight;
    private int mSelectedIndex;

    /**
     * Row index is scrollY divided by the row height, rounded: with 40 px rows, scrollY 130 gives
     * 3.25 and so index 3, then clamped to the item range.
     */
    private final Runnable mSnap = new Runnable() {
        @Override
        public void run() {
            // A zero height would make the division meaningless.
            if (mItemHeight == 0) {
                return;
            }
            int index = Math.round(getScrollY() / (float) mItemHeight);
            index = Math.max(0, Math.min(index, mItems.size() - 1));
            smoothScrollTo(0, index * mItemHeight);
            select(index);
        }
    };

    public WheelView(Context context) {
        super(context);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.VERTICAL);
        addView(mContainer);
        // Fixed at 40 dp; setItems, onMeasure, the snap and the dividers all rely on this value.
        mItemHeight = (int) (40 * getResources().getDisplayMetrics().density);
        mDividerPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        mDividerPaint.setColor(0xffdddddd);
    }

    public void setItems(List items) {
        mItems.clear();
        for (Object item : items) {
            mItems.add(String.valueOf(item));
        }
        mContainer.removeAllViews();
        // 首尾各留一行空白, 使第一项和最后一项也能滚到中间
        addRow("");
        for (String item : mItems) {
            addRow(item);
        }
        addRow("");
    }

    private void addRow(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
        view.setTextColor(mTextColor);
        mContainer.addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mItemHeight));
    }

    public void setTextSize(float size) {
        mTextSize = size;
        // Resizes existing rows too; every child is a TextView, since only addRow adds children.
        for (int i = 0; i < mContainer.getChildCount(); i++) {
            ((TextView) mContainer.getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
    }

    public void setTextColor(int color) {
        mTextColor = color;
        for (int i = 0; i < mContainer.getChildCount(); i++) {
            ((TextView) mContainer.getChildAt(i)).setTextColor(color);
        }
    }

    public void setDividerColor(int color) {
        mDividerPaint.setColor(color);
        invalidate();
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        mListener = listener;
    }

    public void setSelectedIndex(final int index) {
        mSelectedIndex = index;
        // Posted so the scroll happens after layout, when the rows have height; the listener is
        // not called from here.
        post(new Runnable() {
            @Override
            public void run() {
                // Because of the leading blank row, item i sits at y = (i + 1) * h, so scrolling
                // to i * h puts it in the middle row; index 2 with h = 40 scrolls to 80, showing
                // 80 to 200 with item 2 at 120 to 160.
                scrollTo(0, index * mItemHeight);
            }
        });
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    private void select(int index) {
        mSelectedIndex = index;
        if (mListener != null) {
            mListener.onSelected(index);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is forced to three rows whatever the parent asks; width follows the parent's
        // spec.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(mItemHeight * VISIBLE, MeasureSpec.EXACTLY));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            // Cancels any pending snap first, so several lifts leave only one, which runs 200 ms
            // after the last.
            removeCallbacks(mSnap);
            postDelayed(mSnap, 200);
        }
        return handled;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The canvas is in scrolled coordinates, so adding getScrollY keeps both lines fixed
        // around the middle row; drawing after the children puts them over the text.
        int top = getScrollY() + mItemHeight;
        canvas.drawLine(0, top, getWidth(), top, mDividerPaint);
        canvas.drawLine(0, top + mItemHeight, getWidth(), top + mItemHeight, mDividerPaint);
    }
}
