// Stand-in for MPAndroidChart 3.0.x (charts.PieChart): a circle cut into one slice per entry, sized by its value and
// named by its label; a touch on a slice selects it.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

public class PieChart extends Chart<PieData> {
    private final RectF circle = new RectF();

    public PieChart(Context context) { super(context); }

    public PieChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public PieChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    private IPieDataSet set() { return data.getDataSets().get(0); }

    private float total() {
        float t = 0;
        for (int i = 0; i < set().getEntryCount(); i++) t += Math.abs(set().getEntryForIndex(i).getY());
        return t;
    }

    @Override
    protected void prepare() {
        float rad = Math.min(getWidth(), getHeight()) / 2f - dp(10);
        circle.set(getWidth() / 2f - rad, getHeight() / 2f - rad, getWidth() / 2f + rad, getHeight() / 2f + rad);
        viewPort.getContentRect().set(circle);
    }

    @Override
    protected void onDraw(Canvas c) {
        if (!hasData()) {
            super.onDraw(c);
            return;
        }
        // Only the slices and their labels are drawn here. The value texts and the description
        // that the library draws do not appear.
        prepare();
        float total = total(), start = 270f;
        for (int i = 0; i < set().getEntryCount() && total > 0; i++) {
            Entry e = set().getEntryForIndex(i);
            float sweep = 360f * Math.abs(e.getY()) / total;
            paint.reset();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            // Neighbouring slices get lighter shades of the series colour so that they can be told apart.
            paint.setColor(set().getColor());
            paint.setAlpha(255 - (i % 4) * 50);
            // Each slice reaches the centre, so the pie is a full disc, whereas the library by
            // default cuts a hole of half the radius there.
            c.drawArc(circle, start, sweep, true, paint);
            String label = e instanceof PieEntry ? ((PieEntry) e).getLabel() : null;
            if (label != null && sweep > 0) {
                double mid = Math.toRadians(start + sweep / 2);
                float r = circle.width() / 3f;
                paint.setColor(Color.WHITE);
                paint.setAlpha(255);
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setTextSize(dp(set().getValueTextSize() > 12 ? 12 : set().getValueTextSize()));
                c.drawText(label, circle.centerX() + (float) (r * Math.cos(mid)), circle.centerY() + (float) (r * Math.sin(mid)), paint);
            }
            start += sweep;
        }
    }

    @Override
    protected void drawData(Canvas c) { }

    @Override
    protected Highlight getHighlightByTouch(float x, float y) {
        float dx = x - circle.centerX(), dy = y - circle.centerY(), total = total();
        if (dx * dx + dy * dy > circle.width() * circle.width() / 4f || total <= 0) return null;
        float angle = (float) ((Math.toDegrees(Math.atan2(dy, dx)) + 90 + 360) % 360), at = 0;
        for (int i = 0; i < set().getEntryCount(); i++) {
            at += 360f * Math.abs(set().getEntryForIndex(i).getY()) / total;
            if (angle <= at) return new Highlight(i, set().getEntryForIndex(i).getY(), 0);
        }
        return null;
    }

    @Override
    protected Entry entryFor(Highlight h) { return set().getEntryForIndex((int) h.getX()); }
}
