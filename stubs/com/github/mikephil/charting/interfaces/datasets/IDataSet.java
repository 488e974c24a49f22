// Stand-in for MPAndroidChart 3.0.x (interfaces.datasets.IDataSet): what a chart reads from a series.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;

public interface IDataSet {
    int getEntryCount();

    Entry getEntryForIndex(int i);

    String getLabel();

    int getColor();

    IValueFormatter getValueFormatter();

    void setValueFormatter(IValueFormatter f);

    float getValueTextSize();

    void setValueTextSize(float size);
}
