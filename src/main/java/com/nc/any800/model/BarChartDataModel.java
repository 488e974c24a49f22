/*
 * Public-field holder for one bar's orderNum value and its two labels.
 */
package com.nc.any800.model;

public class BarChartDataModel {

	public BarChartDataModel() {

	}

	public String orderNum;

	public String topName;

	public String bottomName;
}
