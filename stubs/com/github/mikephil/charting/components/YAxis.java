// Stand-in for MPAndroidChart 3.0.x (components.YAxis): a vertical axis (left or right) with its zero line.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    private boolean drawZeroLine;

    public void setDrawZeroLine(boolean b) { drawZeroLine = b; }

    public boolean isDrawZeroLineEnabled() { return drawZeroLine; }
}
