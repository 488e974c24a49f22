// Stand-in for MPAndroidChart 3.0.x (utils.ViewPortHandler): the drawing area of a chart, handed to value formatters.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {
    private final RectF content = new RectF();

    public RectF getContentRect() { return content; }
}
