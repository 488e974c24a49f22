/*
 * Carries the sales section of ReconciliationSumInfo. The return, credit and sale counts are ints
 * that default to zero, while the three amounts are kept as Strings and need parsing before any
 * arithmetic.
 */
package com.lannoren.android.module.work.analysis.model;

public class SaleInfosBean {

	private int returnCount;
	private int creditCount;
	private int saleCount;
	private String returnAmount;
	private String credit_amount_num;
	private String totalAmount;

	public int getReturnCount() {
		return returnCount;
	}

	public void setReturnCount(int returnCount) {
		this.returnCount = returnCount;
	}

	public int getCreditCount() {
		return creditCount;
	}

	public void setCreditCount(int creditCount) {
		this.creditCount = creditCount;
	}

	public int getSaleCount() {
		return saleCount;
	}

	public void setSaleCount(int saleCount) {
		this.saleCount = saleCount;
	}

	public String getReturnAmount() {
		return returnAmount;
	}

	public void setReturnAmount(String returnAmount) {
		this.returnAmount = returnAmount;
	}

	public String getCredit_amount_num() {
		return credit_amount_num;
	}

	public void setCredit_amount_num(String credit_amount_num) {
		this.credit_amount_num = credit_amount_num;
	}

	public String getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}
}
