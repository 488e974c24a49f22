/*
 * Holds today's repayment amount and a nested TodayRepayment that pairs an int total with the list
 * of RepayBean rows.
 */
package com.lannoren.android.module.work.analysis.model;

import java.util.List;

public class RepayResultBean {

	private double todayRepaymentAmount;
	private TodayRepayment toadyRepayment;

	public double getTodayRepaymentAmount() {
		return todayRepaymentAmount;
	}

	public void setTodayRepaymentAmount(double todayRepaymentAmount) {
		this.todayRepaymentAmount = todayRepaymentAmount;
	}

	public TodayRepayment getToadyRepayment() {
		return toadyRepayment;
	}

	public void setToadyRepayment(TodayRepayment toadyRepayment) {
		this.toadyRepayment = toadyRepayment;
	}

	/**
	 * Static nested, so it can be created without an outer RepayResultBean instance. Its result
	 * list stays null until setResult is called.
	 */
	public static class TodayRepayment {
		private int total;
		private List<RepayBean> result;

		public int getTotal() {
			return total;
		}

		public void setTotal(int total) {
			this.total = total;
		}

		public List<RepayBean> getResult() {
			return result;
		}

		public void setResult(List<RepayBean> result) {
			this.result = result;
		}
	}
}
