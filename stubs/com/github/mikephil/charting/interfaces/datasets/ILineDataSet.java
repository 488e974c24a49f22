// Stand-in for MPAndroidChart 3.0.x (interfaces.datasets.ILineDataSet): a line series as the chart reads it.
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.DashPathEffect;

public interface ILineDataSet extends IDataSet {
    int getCircleColor();

    int getCircleHoleColor();

    float getCircleRadius();

    float getLineWidth();

    boolean isDrawFilledEnabled();

    boolean isHighlightEnabled();

    int getHighLightColor();

    float getHighlightLineWidth();

    DashPathEffect getDashPathEffectHighlight();
}
