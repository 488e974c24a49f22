/*
 * Carries a repayment count and amount as plain fields, both zero until set; it forms the
 * repayment section of ReconciliationSumInfo.
 */
package com.lannoren.android.module.work.analysis.model;

public class RepayInfo {

	private int repaymentCount;
	private double repaymentAmount;

	public int getRepaymentCount() {
		return repaymentCount;
	}

	public void setRepaymentCount(int repaymentCount) {
		this.repaymentCount = repaymentCount;
	}

	public double getRepaymentAmount() {
		return repaymentAmount;
	}

	public void setRepaymentAmount(double repaymentAmount) {
		this.repaymentAmount = repaymentAmount;
	}
}
