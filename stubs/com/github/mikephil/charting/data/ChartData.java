// Stand-in for MPAndroidChart 3.0.x (data.ChartData): the data sets of a chart and value-label settings for all of them.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<T extends IDataSet> {
    private final List<T> dataSets;
    private boolean drawValues = true;

    public ChartData(List<T> dataSets) {
        this.dataSets = dataSets == null ? new ArrayList<T>() : dataSets;
    }

    public List<T> getDataSets() { return dataSets; }

    public int getEntryCount() {
        int n = 0;
        for (T s : dataSets) n += s.getEntryCount();
        return n;
    }

    /**
     * Only a chart-wide flag here, unlike MPAndroidChart, which passes the setting on to each data
     * set.
     */
    public void setDrawValues(boolean b) { drawValues = b; }

    public boolean isDrawValuesEnabled() { return drawValues; }

    public void setValueFormatter(IValueFormatter f) {
        for (T s : dataSets) s.setValueFormatter(f);
    }

    public void setValueTextSize(float size) {
        for (T s : dataSets) s.setValueTextSize(size);
    }
}
