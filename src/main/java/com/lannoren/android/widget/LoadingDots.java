/*
 * Draws three small dots in a row and moves the fully opaque one along them as a loading
 * indicator. Each onDraw call reads the clock and advances the shared index at most once every 200
 * ms. It then paints the three dots at alpha levels chosen by that index and invalidates itself,
 * so drawing repeats without any outside trigger. onLayout sets the vertical position, so it must
 * run before the first draw.
 */
package com.lannoren.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.lannoren.android.utilities.Utils;

public class LoadingDots extends View {

    private Context mContext;
    private Paint mPaint;
    private int mRadius;
    private int mMargin;
    private int mTop;
    private int mIndex = 0;
    private long mTimestamp = 0;

    public LoadingDots(Context context, AttributeSet attrs,
                       int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        // Every branch in onDraw sets its own colour before each circle, so this starting colour
        // is never what gets drawn.
        mPaint.setColor(0xFFDDDDDD);
        mPaint.setStyle(Paint.Style.FILL);
        mRadius = Utils.dip2px(mContext, 2.5f);
        mMargin = Utils.dip2px(mContext, 15.0f);
    }

    public LoadingDots(Context context) {
        this(context, null);
    }

    public LoadingDots(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Dot centres sit one radius below the vertical middle; e.g. a measured height of 40 and a
        // radius of 5 give a centre line at y = 25.
        mTop = getMeasuredHeight() / 2 + mRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        long time = System.currentTimeMillis();
        // The first call always advances because mTimestamp starts at 0, so the first frame shows
        // index 1, not index 0.
        if (time - mTimestamp > 200) {
            mTimestamp = time;
            mIndex = ++mIndex % 3;
        }

        // Centres are at x = r, r + m and r + 2m; with r = 5 and m = 30 they fall at 5, 35 and 65.
        // In every case the 55% dot is the one after the bright dot, wrapping to the left, and the
        // 15% dot is the one before it.
        if (mIndex == 0) { // ●＿＿
            mPaint.setColor(0xFFFC6A21); // 100% 橙色
            canvas.drawCircle(mRadius, mTop, mRadius, mPaint);
            mPaint.setColor(0x8CFC6A21); // 55%
            canvas.drawCircle(mRadius + mMargin, mTop, mRadius, mPaint);
            mPaint.setColor(0x26FC6A21); // 15%
            canvas.drawCircle(mRadius + mMargin * 2, mTop, mRadius, mPaint);
        } else if (mIndex == 1) { // ＿●＿
            mPaint.setColor(0xFFFC6A21); // 100% 橙色
            canvas.drawCircle(mRadius + mMargin, mTop, mRadius, mPaint);
            mPaint.setColor(0x8CFC6A21); // 55%
            canvas.drawCircle(mRadius + mMargin * 2, mTop, mRadius, mPaint);
            mPaint.setColor(0x26FC6A21); // 15%
            canvas.drawCircle(mRadius, mTop, mRadius, mPaint);
        } else if (mIndex == 2) { // ＿＿●
            mPaint.setColor(0xFFFC6A21); // 100% 橙色
            canvas.drawCircle(mRadius + mMargin * 2, mTop, mRadius, mPaint);
            mPaint.setColor(0x8CFC6A21); // 55%
            canvas.drawCircle(mRadius, mTop, mRadius, mPaint);
            mPaint.setColor(0x26FC6A21); // 15%
            canvas.drawCircle(mRadius + mMargin, mTop, mRadius, mPaint);
        }

        // Asks for another frame at once, so redrawing is continuous; the 200 ms gate above sets
        // the pace of the animation, not the frame rate.
        invalidate();
    }
}
