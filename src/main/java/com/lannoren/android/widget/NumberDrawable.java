package com.lannoren.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * 排名序号图标: 圆底上的数字, 前三名为橙色, 其余灰色.
 */
public class NumberDrawable extends Drawable {

    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String mText;
    private final int mSize;

    private NumberDrawable(Context context, int number) {
        float density = context.getResources().getDisplayMetrics().density;
        mSize = (int) (20 * density);
        mText = String.valueOf(number);
        mCirclePaint.setColor(number <= 3 ? 0xffff7a2d : 0xffcccccc);
        mTextPaint.setColor(0xffffffff);
        mTextPaint.setTextSize(12 * density);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        setBounds(0, 0, mSize, mSize);
    }

    public static Drawable getCounterDrawable(Context context, int number) {
        return new NumberDrawable(context, number);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float radius = Math.min(bounds.width(), bounds.height()) / 2f;
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, mCirclePaint);
        float y = bounds.exactCenterY() - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
        canvas.drawText(mText, bounds.exactCenterX(), y, mTextPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        return mSize;
    }

    @Override
    public int getIntrinsicHeight() {
        return mSize;
    }

    @Override
    public void setAlpha(int alpha) {
        mCirclePaint.setAlpha(alpha);
        mTextPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mCirclePaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
