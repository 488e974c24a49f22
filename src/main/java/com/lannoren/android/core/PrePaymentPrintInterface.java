/*
 * Contract for printing a prepayment receipt: the caller passes a PrePrintInfo with member name,
 * balances and update time, and hears about progress, success or an error message through
 * PrintCallBark.
 */
package com.lannoren.android.core;

import android.content.Context;

public interface PrePaymentPrintInterface {
	void performPrinter(Context ctx,PrePrintInfo prePrintInfo,PrintCallBark callBark);

	interface PrintCallBark {
		void showProgressDialog();
		void printerSuccess();
		void printerError(String message);
	}

	/**
	 * Plain holder; amounts are doubles, and the fields start at zero or null until set.
	 */
	class PrePrintInfo {
		//上次预付款充值金额
		private double lastRecharge;
		//总预付余额
		private double prepay;
		//会员名称
		private String memberName;
		//更新时间
		private String updateTime;
		//优惠余额*
		private double benefitPrepay;

		public double getLastRecharge() {
			return lastRecharge;
		}

		public void setLastRecharge(double lastRecharge) {
			this.lastRecharge = lastRecharge;
		}

		public double getPrepay() {
			return prepay;
		}

		public void setPrepay(double prepay) {
			this.prepay = prepay;
		}

		public String getMemberName() {
			return memberName;
		}

		public void setMemberName(String memberName) {
			this.memberName = memberName;
		}

		/**
		 * getTime/setTime and getUpdateTime/setUpdateTime read and write the same updateTime
		 * field.
		 */
		public String getTime() {
			return updateTime;
		}

		public void setTime(String time) {
			this.updateTime = time;
		}

		public String getUpdateTime() {
			return updateTime;
		}

		public void setUpdateTime(String updateTime) {
			this.updateTime = updateTime;
		}

		public double getBenefitPrepay() {
			return benefitPrepay;
		}

		public void setBenefitPrepay(double benefitPrepay) {
			this.benefitPrepay = benefitPrepay;
		}
	}
}
