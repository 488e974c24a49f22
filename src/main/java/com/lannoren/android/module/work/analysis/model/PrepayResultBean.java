/*
 * Wraps a list of prepayment records together with a total count and today's prepaid amount. Each
 * PrepayBean entry renders as a list row through its own ISimpleModel getters.
 */
package com.lannoren.android.module.work.analysis.model;

import java.util.List;

public class PrepayResultBean {

	private List<PrepayBean> result;
	private int total;
	private double todayPrepayAmount;

	public double getTodayPrepayAmount() {
		return todayPrepayAmount;
	}

	public void setTodayPrepayAmount(double todayPrepayAmount) {
		this.todayPrepayAmount = todayPrepayAmount;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public List<PrepayBean> getResult() {
		return result;
	}

	public void setResult(List<PrepayBean> result) {
		this.result = result;
	}
}
