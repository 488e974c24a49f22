/*
 * Member points row for CommonListAdapter via ISimpleModel, mapping customerName, the integration
 * points, vip and the crop area fields to the strings and flags the adapter asks for.
 */
package com.lannoren.android.bean.ext;

import android.graphics.drawable.Drawable;

import com.lannoren.android.module.work.analysis.adapter.CommonListAdapter;
import com.lannoren.android.utilities.TextUtil;

public class DTOMemberIntegration extends DTOBaseObject implements CommonListAdapter.ISimpleModel {
	private static final long serialVersionUID = 1L;
	private int Id;
	private String customerName;
	private String cropName;
	private double area;
	private String areaUnit;
	private double integration;
	/** 会员状态，1 是会员 */
	private int vip;

	public int getVip() {
		return vip;
	}

	public void setVip(int vip) {
		this.vip = vip;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getCropName() {
		return cropName;
	}

	public void setCropName(String cropName) {
		this.cropName = cropName;
	}

	public double getArea() {
		return area;
	}

	public void setArea(double area) {
		this.area = area;
	}

	public String getAreaUnit() {
		return areaUnit;
	}

	public void setAreaUnit(String areaUnit) {
		this.areaUnit = areaUnit;
	}

	public double getIntegration() {
		return integration;
	}

	public void setIntegration(double integration) {
		this.integration = integration;
	}

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	@Override
	public boolean isVip() {
		return this.vip == 1;
	}

	@Override
	public String getName() {
		return this.customerName;
	}

	@Override
	public String getDescTitle() {
		return "";
	}

	@Override
	public String getDescContent() {
		// Concatenating the double gives its Java string form, so 12 points show as "12.0"
		// followed by the points suffix.
		return integration + "积分";
	}

	@Override
	public String getRightText() {
		// Unlike DTOMemberDetail, this joins crop, area and unit without checking area, so area 0
		// still produces text rather than an empty string.
		return cropName + " " + TextUtil.getDoubleFormat(area, true) + areaUnit;
	}

	@Override
	public boolean isNeedShowVip() {
		return true;
	}

	@Override
	public Drawable getHeaderImageRes() {
		// No drawable is returned, and isNeedShowHeader reports false alongside it.
		return null;
	}

	@Override
	public boolean isNeedShowHeader() {
		return false;
	}
}
