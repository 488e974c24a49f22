/*
 * Groups the reconciliation summary sections: delivery, repayment, prepayment, sales figures and
 * customer counts, each as its own nested bean. It only stores and returns them and computes
 * nothing. Each section is null until set, so callers must check before reading from it.
 */
package com.lannoren.android.module.work.analysis.model;

public class ReconciliationSumInfo {

	private DeliverInfo delivery;
	private RepayInfo repayment;
	private PreapyInfo preapy;
	private SaleInfosBean saleInfos;
	private CustomerCountsBean customerCounts;

	public DeliverInfo getDelivery() {
		return delivery;
	}

	public void setDelivery(DeliverInfo delivery) {
		this.delivery = delivery;
	}

	public RepayInfo getRepayment() {
		return repayment;
	}

	public void setRepayment(RepayInfo repayment) {
		this.repayment = repayment;
	}

	public PreapyInfo getPreapy() {
		return preapy;
	}

	public void setPreapy(PreapyInfo preapy) {
		this.preapy = preapy;
	}

	public SaleInfosBean getSaleInfos() {
		return saleInfos;
	}

	public void setSaleInfos(SaleInfosBean saleInfos) {
		this.saleInfos = saleInfos;
	}

	public CustomerCountsBean getCustomerCounts() {
		return customerCounts;
	}

	public void setCustomerCounts(CustomerCountsBean customerCounts) {
		this.customerCounts = customerCounts;
	}
}
