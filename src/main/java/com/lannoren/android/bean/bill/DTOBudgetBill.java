/*
 * Carries three amounts for a bill as independent doubles: the bill total, the arrived part and
 * the part not yet arrived. Nothing here computes one from the others, so each must be set on its
 * own.
 */
package com.lannoren.android.bean.bill;

import com.lannoren.android.bean.ext.DTOBaseObject;

public class DTOBudgetBill extends DTOBaseObject {

	private double billAmount;
	private double arrivalAmount;
	private double notArrivalAmount;

	public double getBillAmount() {
		return billAmount;
	}

	public void setBillAmount(double billAmount) {
		this.billAmount = billAmount;
	}

	public double getArrivalAmount() {
		return arrivalAmount;
	}

	public void setArrivalAmount(double arrivalAmount) {
		this.arrivalAmount = arrivalAmount;
	}

	public double getNotArrivalAmount() {
		return notArrivalAmount;
	}

	public void setNotArrivalAmount(double notArrivalAmount) {
		this.notArrivalAmount = notArrivalAmount;
	}

}
