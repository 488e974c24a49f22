// Stand-in for BubbleLayout (com.daasuu.bl.BubbleLayout): a FrameLayout drawn as a rounded speech bubble whose arrow
// points down from the middle of its bottom edge.
package com.daasuu.bl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BubbleLayout extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float arrow, radius;

    public BubbleLayout(Context context) { this(context, null); }

    public BubbleLayout(Context context, AttributeSet attrs) {
        // The attributes go only to FrameLayout, so the library's bl_ arrow, colour and stroke
        // attributes are ignored; the arrow is always at the bottom middle and the fill is always
        // white.
        super(context, attrs);
        float d = getResources().getDisplayMetrics().density;
        arrow = 8 * d;
        radius = 6 * d;
        paint.setColor(Color.WHITE);
        setWillNotDraw(false);
        setPadding(getPaddingLeft() + (int) radius, getPaddingTop() + (int) radius,
                getPaddingRight() + (int) radius, getPaddingBottom() + (int) (radius + arrow));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight() - arrow;
        path.reset();
        path.addRoundRect(new RectF(0, 0, w, h), radius, radius, Path.Direction.CW);
        path.moveTo(w / 2 - arrow, h);
        path.lineTo(w / 2, h + arrow);
        path.lineTo(w / 2 + arrow, h);
        path.close();
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }
}
