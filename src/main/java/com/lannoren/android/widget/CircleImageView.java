/*
 * Draws its image clipped to a circle centred in the view, with a diameter equal to the smaller of
 * width and height.
 */
package com.lannoren.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 圆形图片 (头像).
 */
public class CircleImageView extends AppCompatImageView {

    /**
     * Reused on every draw so onDraw does not allocate.
     */
    private final Path mPath = new Path();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rebuilt on each draw so size changes take effect; a 200x100 view gets a circle of radius
        // 50 centred at (100, 50).
        mPath.reset();
        mPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // save and restore limit the clip to the image drawing, so later drawing on the canvas is
        // not clipped.
        canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
