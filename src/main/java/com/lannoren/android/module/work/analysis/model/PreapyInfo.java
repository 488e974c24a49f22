/*
 * Carries a prepayment count and amount as plain fields with accessors; both are zero until set.
 */
package com.lannoren.android.module.work.analysis.model;

public class PreapyInfo {

	private int preapyCount;
	private double prepayAmount;

	public int getPreapyCount() {
		return preapyCount;
	}

	public void setPreapyCount(int preapyCount) {
		this.preapyCount = preapyCount;
	}

	public double getPrepayAmount() {
		return prepayAmount;
	}

	public void setPrepayAmount(double prepayAmount) {
		this.prepayAmount = prepayAmount;
	}
}
