// Stand-in for MPAndroidChart 3.0.x (charts.BarChart): draws one bar per entry, from zero to its value.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarChart extends Chart<BarData> {
    /**
     * Every bar is 0.85 x units wide, the library's default bar width, and this stub offers no way
     * to change it.
     */
    private static final float BAR_WIDTH = 0.85f;
    private boolean drawBarShadow, fitBars;

    public BarChart(Context context) { super(context); }

    public BarChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public BarChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public void setDrawBarShadow(boolean b) { drawBarShadow = b; }

    /** With fitBars the x range takes in the whole width of the first and last bar. */
    public void setFitBars(boolean b) { fitBars = b; }

    @Override
    protected float xSpace() { return fitBars ? BAR_WIDTH / 2f : 0f; }

    @Override
    protected void drawData(Canvas c) {
        paint.reset();
        paint.setStyle(Paint.Style.FILL);
        float base = py(Math.max(yMin, Math.min(0f, yMax)));
        // A selected bar is not marked here, whereas the library draws a highlight over it.
        for (IBarDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float l = px(e.getX() - BAR_WIDTH / 2f), r = px(e.getX() + BAR_WIDTH / 2f);
                if (drawBarShadow) {
                    paint.setColor(Color.rgb(215, 215, 215));
                    c.drawRect(l, viewPort.getContentRect().top, r, base, paint);
                }
                paint.setColor(set.getColor());
                float top = py(e.getY());
                c.drawRect(l, Math.min(top, base), r, Math.max(top, base), paint);
            }
        }
    }
}
