/*
 * Member sales row that feeds CommonListAdapter through ISimpleModel: the adapter-facing methods
 * turn cusName, amount, vip and the crop area fields into display strings, always ask for the VIP
 * mark and never for a header.
 */
package com.lannoren.android.bean.ext;

import android.graphics.drawable.Drawable;

import com.lannoren.android.module.work.analysis.adapter.CommonListAdapter;
import com.lannoren.android.utilities.TextUtil;

public class DTOMemberDetail extends DTOBaseObject implements CommonListAdapter.ISimpleModel {
	private static final long serialVersionUID = 1L;

	private String cropName;
	private String cusName;
	private double area;
	private String areaUnit;
	private double amount;
	private String categoryName;
	private String areaName;

	/**
	 * Only the value 1 counts as VIP in isVip; any other value, including the default 0, does not.
	 */
	private int vip;

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public double getArea() {
		return area;
	}

	public void setArea(double area) {
		this.area = area;
	}

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getCropName() {
		return cropName;
	}

	public void setCropName(String cropName) {
		this.cropName = cropName;
	}

	public String getCusName() {
		return cusName;
	}

	public void setCusName(String cusName) {
		this.cusName = cusName;
	}

	public int getVip() {
		return vip;
	}

	public void setVip(int vip) {
		this.vip = vip;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	@Override
	public boolean isVip() {
		return vip == 1;
	}

	@Override
	public String getName() {
		return this.cusName;
	}

	@Override
	public String getDescTitle() {
		return "";
	}

	@Override
	public String getDescContent() {
		// Prefixes the yuan sign to the amount as formatted by TextUtil.
		return "¥" + TextUtil.getDoubleFormat(this.amount);
	}

	@Override
	public String getRightText() {
		// Shows crop, area and unit only when area is positive, so a member with area 0 gets an
		// empty string; the unit goes through getValidString before it is joined.
		return (area > 0
				? (this.cropName + " " + TextUtil.getDoubleFormat(this.area, true) + TextUtil.getValidString(this.areaUnit)) : "");
	}

	@Override
	public boolean isNeedShowVip() {
		return true;
	}

	@Override
	public boolean isNeedShowHeader() {
		return false;
	}

	public String getAreaUnit() {
		return areaUnit;
	}

	public void setAreaUnit(String areaUnit) {
		this.areaUnit = areaUnit;
	}

	@Override
	public Drawable getHeaderImageRes() {
		// Returns no drawable; isNeedShowHeader is false for this model alongside it.
		return null;
	}
}
