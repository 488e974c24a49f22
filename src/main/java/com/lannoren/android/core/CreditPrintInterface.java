/*
 * Contract for printing a credit repayment record: performPrinter receives a context, a
 * CreditPrintInfo with member name, repaid amount, remaining credit and repay time, and a
 * PrintCallBark through which the printer reports progress, success or an error message.
 */
package com.lannoren.android.core;

import android.content.Context;

import com.lannoren.android.net.DTOBaseObj;

public interface CreditPrintInterface {
	/**
	 * Plain data holder; both amounts are doubles and the repay time is kept as a string.
	 */
	public class CreditPrintInfo extends DTOBaseObj {

		private String memberName;
		private double repayAmount;
		private double leftCreditAmount;
		private String repayTime;

		public String getMemberName() {
			return memberName;
		}

		public void setMemberName(String memberName) {
			this.memberName = memberName;
		}

		public double getRepayAmount() {
			return repayAmount;
		}

		public void setRepayAmount(double repayAmount) {
			this.repayAmount = repayAmount;
		}

		public double getLeftCreditAmount() {
			return leftCreditAmount;
		}

		public void setLeftCreditAmount(double leftCreditAmount) {
			this.leftCreditAmount = leftCreditAmount;
		}

		public String getRepayTime() {
			return repayTime;
		}

		public void setRepayTime(String repayTime) {
			this.repayTime = repayTime;
		}

	}

	/**
	 * The interface fixes neither the order of these callbacks nor the thread they run on.
	 */
	public interface PrintCallBark {
		public void showProgressDialog();

		public void printerSuccess();

		public void printerError(String error);
	}

	public void performPrinter(Context paramContext,
			CreditPrintInfo creditPrintInfo, PrintCallBark callBark);

}
