/*
 * Represents one prepayment record and renders it as a simple list row, with the VIP flag,
 * formatted amounts and a shortened timestamp.
 */
package com.lannoren.android.module.work.analysis.model;

import android.graphics.drawable.Drawable;

import com.lannoren.android.module.work.analysis.adapter.CommonListAdapter;
import com.nc.any800.utils.DoubleUtils;

public class PrepayBean implements CommonListAdapter.ISimpleModel {

	private String customerName;
	private double prepayAmount;
	private double benefitPrepay; //利益预收款
	private String insertTime;
	private int vip; //0：普通会员；1：vip会员

	public double getBenefitPrepay() {
		return benefitPrepay;
	}

	public void setBenefitPrepay(double benefitPrepay) {
		this.benefitPrepay = benefitPrepay;
	}

	public int getVip() {
		return vip;
	}

	public void setVip(int vip) {
		this.vip = vip;
	}

	public double getPrepayAmount() {
		return prepayAmount;
	}

	public void setPrepayAmount(double prepayAmount) {
		this.prepayAmount = prepayAmount;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getInsertTime() {
		return insertTime;
	}

	public void setInsertTime(String insertTime) {
		this.insertTime = insertTime;
	}

	@Override
	public boolean isVip() {
		// Only 1 counts as VIP; 0 and any other value read as false.
		return  this.vip == 1;
	}

	@Override
	public String getName() {
		return customerName == null ? "" : customerName;
	}

	@Override
	public String getDescTitle() {
		// Returns null, not an empty string, when benefitPrepay is zero or negative, so the row
		// shows no title. A positive value such as 3.5 is formatted by DoubleUtils.
		return benefitPrepay <= 0 ? null : DoubleUtils.getDoubleStr(benefitPrepay);
	}

	@Override
	public String getDescContent() {
		return DoubleUtils.getDoubleStr(prepayAmount);
	}

	@Override
	public String getRightText() {
		// Swapping each dash for a slash keeps the length, so cutting at length minus 3 drops
		// exactly the last three characters; a 19-character insertTime keeps its first 16.
		// insertTime must be set and be at least three characters long.
		return insertTime.replace("-", "/").substring(0, insertTime.length() - 3);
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
}
