// Stand-in for MPAndroidChart 3.0.x (data.LineDataSet): a series of points joined by a line, with circles and highlight style.
package com.github.mikephil.charting.data;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {
    private int circleColor = 0xFF8CEAFF, circleHoleColor = 0xFFFFFFFF, highLightColor = 0xFFBBAAAA;
    private float circleRadius = 8f, lineWidth = 2.5f, highlightLineWidth = 0.5f;
    private boolean drawFilled, highlightEnabled = true;
    private DashPathEffect highlightDash;

    public LineDataSet(List<Entry> values, String label) { super(values, label); }

    public void setCircleColor(int c) { circleColor = c; }

    public void setCircleColorHole(int c) { circleHoleColor = c; }

    /**
     * The radius is kept as given here, whereas MPAndroidChart converts it from dp to pixels and
     * ignores radii below 1.
     */
    public void setCircleRadius(float r) { circleRadius = r; }

    /**
     * The width is kept as given here, whereas the library clamps it to 0.2–10 and converts it to
     * pixels.
     */
    public void setLineWidth(float w) { lineWidth = w; }

    public void setDrawFilled(boolean b) { drawFilled = b; }

    public void setHighlightEnabled(boolean b) { highlightEnabled = b; }

    public void setHighLightColor(int c) { highLightColor = c; }

    public void setHighlightLineWidth(float w) { highlightLineWidth = w; }

    public void enableDashedHighlightLine(float lineLength, float spaceLength, float phase) {
        highlightDash = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    @Override public int getCircleColor() { return circleColor; }

    @Override public int getCircleHoleColor() { return circleHoleColor; }

    @Override public float getCircleRadius() { return circleRadius; }

    @Override public float getLineWidth() { return lineWidth; }

    @Override public boolean isDrawFilledEnabled() { return drawFilled; }

    @Override public boolean isHighlightEnabled() { return highlightEnabled; }

    @Override public int getHighLightColor() { return highLightColor; }

    @Override public float getHighlightLineWidth() { return highlightLineWidth; }

    @Override public DashPathEffect getDashPathEffectHighlight() { return highlightDash; }
}
