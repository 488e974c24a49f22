// Stand-in for MPAndroidChart 3.0.x (data.DataSet): the entries of one series with its colour and value formatter.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> implements IDataSet {
    private final List<T> values;
    private final String label;
    private int color = 0xFF8CEAFF;
    private IValueFormatter valueFormatter;
    private float valueTextSize = 17f;

    public DataSet(List<T> values, String label) {
        this.values = values == null ? new ArrayList<T>() : values;
        this.label = label;
    }

    public int getEntryCount() { return values.size(); }

    public T getEntryForIndex(int i) { return values.get(i); }

    public String getLabel() { return label; }

    public int getColor() { return color; }

    public void setColor(int color) { this.color = color; }

    /**
     * This stub gives null until a formatter is set, whereas MPAndroidChart falls back to a
     * default value formatter.
     */
    public IValueFormatter getValueFormatter() { return valueFormatter; }

    public void setValueFormatter(IValueFormatter f) { valueFormatter = f; }

    public float getValueTextSize() { return valueTextSize; }

    public void setValueTextSize(float size) { valueTextSize = size; }
}
