// Stand-in for MPAndroidChart 3.0.x (components.AxisBase): an axis: range, labels, grid and axis line settings.
package com.github.mikephil.charting.components;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase extends ComponentBase {
    protected boolean drawLabels = true, drawGridLines = true, drawAxisLine = true;
    protected int labelCount = 6;
    protected boolean forceLabels;
    protected Float axisMinimum, axisMaximum;
    protected IAxisValueFormatter valueFormatter;
    protected DashPathEffect gridDash;

    public void setDrawLabels(boolean b) { drawLabels = b; }

    public boolean isDrawLabelsEnabled() { return drawLabels; }

    public void setDrawGridLines(boolean b) { drawGridLines = b; }

    public boolean isDrawGridLinesEnabled() { return drawGridLines; }

    public void setDrawAxisLine(boolean b) { drawAxisLine = b; }

    public boolean isDrawAxisLineEnabled() { return drawAxisLine; }

    public void setLabelCount(int count) { setLabelCount(count, false); }

    public void setLabelCount(int count, boolean force) {
        labelCount = Math.max(2, Math.min(25, count));
        // The force flag is only stored: the chart always spreads exactly labelCount labels evenly
        // over the range, where the library picks rounded steps unless forced.
        forceLabels = force;
    }

    public int getLabelCount() { return labelCount; }

    public void setAxisMinimum(float min) { axisMinimum = min; }

    public Float getAxisMinimum() { return axisMinimum; }

    public void setAxisMaximum(float max) { axisMaximum = max; }

    public Float getAxisMaximum() { return axisMaximum; }

    public void setValueFormatter(IAxisValueFormatter f) { valueFormatter = f; }

    /** The label of an axis position: from the formatter, else the number itself. */
    public String getFormattedLabel(float value) {
        if (valueFormatter != null) return valueFormatter.getFormattedValue(value, this);
        return value == (long) value ? String.valueOf((long) value) : String.valueOf(value);
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        gridDash = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public DashPathEffect getGridDashPathEffect() { return gridDash; }
}
