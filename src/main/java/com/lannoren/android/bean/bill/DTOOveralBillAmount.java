/*
 * Overall bill figures kept as three independent doubles, each defaulting to 0 until set, with no
 * value derived from another.
 */
package com.lannoren.android.bean.bill;

import com.lannoren.android.bean.ext.DTOBaseObject;

/**
 * 整体结账金额
 */
public class DTOOveralBillAmount extends DTOBaseObject {

	private double billAmount;
	private double rebateAmount;
	private double purchasingAmount;

	/**
	 * The parameter is named amount but it sets billAmount; the rebate and purchasing amounts have
	 * their own setters.
	 */
	public void setBillAmount(double amount) {
		this.billAmount = amount;
	}

	public double getBillAmount() {
		return this.billAmount;
	}

	public double getPurchasingAmount() {
		return purchasingAmount;
	}

	public void setPurchasingAmount(double purchasingAmount) {
		this.purchasingAmount = purchasingAmount;
	}

	public double getRebateAmount() {
		return rebateAmount;
	}

	public void setRebateAmount(double rebateAmount) {
		this.rebateAmount = rebateAmount;
	}
}
