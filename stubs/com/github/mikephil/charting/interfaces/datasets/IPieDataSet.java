// Stand-in for MPAndroidChart 3.0.x (interfaces.datasets.IPieDataSet): a slice series as the chart reads it.
package com.github.mikephil.charting.interfaces.datasets;

public interface IPieDataSet extends IDataSet {
}
