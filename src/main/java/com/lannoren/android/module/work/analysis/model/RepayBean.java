/*
 * Represents one repayment record and renders it as a simple list row, with the amount prefixed by
 * ¥ and the repay date shortened for display.
 */
package com.lannoren.android.module.work.analysis.model;

import android.graphics.drawable.Drawable;

import com.lannoren.android.module.work.analysis.adapter.CommonListAdapter;
import com.nc.any800.utils.DoubleUtils;

public class RepayBean implements CommonListAdapter.ISimpleModel {

	private String customerName;
	private double repayAmount;
	private String repayDate;
	/**
	 * A String here, unlike the int total in RepayResultBean.TodayRepayment.
	 */
	private String total;
	private int vip; //0：普通会员；1：vip会员

	public int getVip() {
		return vip;
	}

	public void setVip(int vip) {
		this.vip = vip;
	}

	public double getRepayAmount() {
		return repayAmount;
	}

	public void setRepayAmount(double repayAmount) {
		this.repayAmount = repayAmount;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getRepayDate() {
		return repayDate;
	}

	public void setRepayDate(String repayDate) {
		this.repayDate = repayDate;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	@Override
	public boolean isVip() {
		return this.vip == 1;
	}

	@Override
	public String getName() {
		// Passes customerName through unchanged, so a null name reaches the adapter as null.
		return this.customerName;
	}

	@Override
	public String getDescTitle() {
		return "";
	}

	@Override
	public String getDescContent() {
		return "¥" + DoubleUtils.getDoubleStr(repayAmount);
	}

	@Override
	public String getRightText() {
		// Replacing dashes with slashes leaves the length unchanged, so cutting at length minus 3
		// drops exactly the last three characters; a 19-character repayDate keeps 16. repayDate
		// must be non-null and at least three characters long.
		return this.repayDate.replace("-", "/").substring(0, repayDate.length() - 3);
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
