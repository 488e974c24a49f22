/*
 * Draws A–Z plus "#" in equal slices down its height, and maps a finger's Y position to one of
 * those letters. While touched, it highlights the letter, calls the listener only when the letter
 * changes, and shows the letter in an optional TextView. Lifting or cancelling the touch hides
 * that view and clears the highlight.
 */
package com.nc.any800.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/** 通讯录右侧的字母索引条 */
public class SideBar extends View {
    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener mListener;
    private TextView mTextDialog;
    /**
     * -1 means no letter is selected.
     */
    private int mChoose = -1;

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** 触摸时在中间显示当前字母的 TextView */
    public void setTextView(TextView textDialog) {
        mTextDialog = textDialog;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 27 letters share the height, e.g. height 540 gives 20 px slices.
        float single = getHeight() / (float) LETTERS.length;
        // Text size is 80% of the slice or of the width, whichever is smaller.
        mPaint.setTextSize(Math.min(single * 0.8f, getWidth() * 0.8f));
        for (int i = 0; i < LETTERS.length; i++) {
            mPaint.setColor(i == mChoose ? Color.parseColor("#3399ff") : Color.GRAY);
            float x = getWidth() / 2f - mPaint.measureText(LETTERS[i]) / 2f;
            // The baseline sits 20% of a slice above its bottom: with 20 px slices, "A" is drawn
            // at y=16.
            canvas.drawText(LETTERS[i], x, single * (i + 1) - single * 0.2f, mPaint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Scales Y to a letter index, e.g. y=100 in a 540 px bar gives 5, which is "F". A touch
        // below the bar gives an index outside 0–26, which the range check below skips.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            mChoose = -1;
            if (mTextDialog != null) {
                mTextDialog.setVisibility(View.INVISIBLE);
            }
        } else if (index != mChoose && index >= 0 && index < LETTERS.length) {
            mChoose = index;
            if (mListener != null) {
                mListener.onTouchingLetterChanged(LETTERS[index]);
            }
            if (mTextDialog != null) {
                mTextDialog.setText(LETTERS[index]);
                mTextDialog.setVisibility(View.VISIBLE);
            }
        }
        invalidate();
        // Returns true so the whole gesture keeps arriving here, including later move and up
        // events.
        return true;
    }
}
