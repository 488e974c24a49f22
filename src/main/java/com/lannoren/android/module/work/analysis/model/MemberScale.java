/*
 * Holds one member-scale row keyed by area and serves it to both a bar chart and a simple list
 * through the two implemented interfaces. Setters store the raw strings, and the interface getters
 * build display text from them. getName may rewrite areaScale in place, so its result is stored
 * state.
 */
package com.lannoren.android.module.work.analysis.model;

import android.graphics.drawable.Drawable;

import com.lannoren.android.module.work.analysis.adapter.CommonListAdapter;
import com.lannoren.android.widget.BarChartComponent;

import java.io.Serializable;

public class MemberScale implements Serializable,
		BarChartComponent.ILineChartModel,
		CommonListAdapter.ISimpleModel{

	private static final long serialVersionUID = 3057946422770006179L;
	private String condition; //特殊条件
	/**
	 * Starts non-null so getName can call contains before setAreaScale has run.
	 */
	private String areaScale = ""; //description
	private String area; //area value
	private String percent;
	private String areaPercent;
	private String amount;

	public String getCondition() {
		return condition;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	public String getAreaScale() {
		return areaScale;
	}

	public void setAreaScale(String areaScale) {
		this.areaScale = areaScale;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getAmount() { return area; }

	@Override
	public boolean isVip() {
		return false;
	}

	@Override
	public String getName() {

		// Only when no 或 is yet followed by a space is a space added after each 或, and the result
		// is written back. So 'A或B' becomes 'A或 B' on the first call, and later calls leave it as
		// it is.
		if (areaScale.contains("或") && !areaScale.contains("或 ")) {
			areaScale = areaScale.replace("或", "或 ");
		}

		return areaScale;
	}

	@Override
	public String getDescTitle() {
		return "";
	}

	@Override
	public String getDescContent() {
		// Uses amount when it is set and falls back to area, appending 人 in either case. Amount
		// '12' gives '12人', while a null amount with area '8' gives '8人'.
		return this.amount != null ? this.amount + "人" : this.area + "人";
	}

	@Override
	public String getRightText() {
		return this.area;
	}

	/**
	 * The list row has no VIP marker and no header image.
	 */
	@Override
	public boolean isNeedShowVip() {
		return false;
	}

	@Override
	public Drawable getHeaderImageRes() {
		return null;
	}

	@Override
	public boolean isNeedShowHeader() {
		return false;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	@Override
	public String getPercent() {
		return areaPercent;
	}

	@Override
	public String getSpecialCondition() {
		return condition;
	}

	public void setPercent(String percent) {
		this.percent = percent;
	}
}
