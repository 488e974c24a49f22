// Stand-in for MPAndroidChart 3.0.x (formatter.IndexAxisValueFormatter): labels axis position i with the i-th string.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

import java.util.List;

public class IndexAxisValueFormatter implements IAxisValueFormatter {
    private final List<String> values;

    public IndexAxisValueFormatter(List<String> values) { this.values = values; }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        int i = Math.round(value);
        return i >= 0 && i < values.size() ? values.get(i) : "";
    }
}
