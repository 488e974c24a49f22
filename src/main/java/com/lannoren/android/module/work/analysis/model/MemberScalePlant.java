/*
 * Holds one member-scale row keyed by planting and feeds the same bar-chart and list interfaces as
 * MemberScale, using the plant fields in place of the area ones. Setters store raw strings, and
 * getName may rewrite plantScale in place. getAmount, getRightText and the fallback in
 * getDescContent all read plant.
 */
package com.lannoren.android.module.work.analysis.model;

import android.graphics.drawable.Drawable;

import com.lannoren.android.module.work.analysis.adapter.CommonListAdapter;
import com.lannoren.android.widget.BarChartComponent;

import java.io.Serializable;

public class MemberScalePlant implements Serializable,
		BarChartComponent.ILineChartModel,
		CommonListAdapter.ISimpleModel{

	private static final long serialVersionUID = 3057946422770006179L;
	private String plantCondition; //特殊条件
	/**
	 * Non-null from the start so getName can call contains before setPlantScale runs.
	 */
	private String plantScale = ""; //description
	private String plant; //plant value
	private String percent;
	private String plantPercent;
	private String amount;

	public String getPlantCondition() {
		return plantCondition;
	}

	public void setPlantCondition(String plantCondition) {
		this.plantCondition = plantCondition;
	}

	public String getPlant() {
		return plant;
	}

	public void setPlant(String plant) {
		this.plant = plant;
	}

	public String getPlantScale() {
		return plantScale;
	}

	public void setPlantScale(String plantScale) {
		this.plantScale = plantScale;
	}

	public String getPlantPercent() {
		return plantPercent;
	}

	public void setPlantPercent(String plantPercent) {
		this.plantPercent = plantPercent;
	}

	@Override
	public String getAmount() {
		return this.plant;
	}

	@Override
	public boolean isVip() {
		return false;
	}

	@Override
	public String getName() {

		// Only when no 或 is yet followed by a space, a space is added after each 或 and stored
		// back. So 'A或B' turns into 'A或 B' once and stays that way on later calls.
		if (plantScale.contains("或") && !plantScale.contains("或 ")) {
			plantScale = plantScale.replace("或", "或 ");
		}

		return plantScale;
	}

	@Override
	public String getDescTitle() {
		return "";
	}

	@Override
	public String getDescContent() {
		// Uses amount when it is set; otherwise plant is used, so a null amount with plant '5'
		// gives '5人'.
		return this.amount != null ? this.amount + "人" : this.plant + "人";
	}

	@Override
	public String getRightText() {
		return this.plant;
	}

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
		// Returns the value given to setPlantPercent.
		return plantPercent;
	}

	@Override
	public String getSpecialCondition() {
		return plantCondition;
	}

	public void setPercent(String percent) {
		this.percent = percent;
	}
}
