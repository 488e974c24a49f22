// Stand-in for AVLoadingIndicatorView (com.wang.avi.AVLoadingIndicatorView): a spinning arc shown while something loads.
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class AVLoadingIndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public AVLoadingIndicatorView(Context context) { this(context, null); }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the View's own attributes are read: the indicator is always a white arc, whereas
        // the library reads indicatorName and indicatorColor.
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void show() {
        setVisibility(VISIBLE);
        invalidate();
    }

    public void hide() { setVisibility(GONE); }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = paint.getStrokeWidth();
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(oval, (SystemClock.uptimeMillis() / 3) % 360, 270, false, paint);
        if (getVisibility() == VISIBLE && isAttachedToWindow()) postInvalidateDelayed(16);
    }
}
