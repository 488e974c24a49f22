// Stand-in for MPAndroidChart 3.0.x (interfaces.datasets.IBarDataSet): a bar series as the chart reads it.
package com.github.mikephil.charting.interfaces.datasets;

public interface IBarDataSet extends IDataSet {
}
