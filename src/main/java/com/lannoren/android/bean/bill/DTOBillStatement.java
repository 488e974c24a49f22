/*
 * Holds one statement entry as plain fields (amount, insert time and payment day strings, serial
 * number and a boolean account type), each with a getter and setter and no derived logic.
 */
package com.lannoren.android.bean.bill;

import com.lannoren.android.bean.ext.DTOBaseObject;

/**
 * 流水信息对象
 */
public class DTOBillStatement extends DTOBaseObject {

	private double amount;
	private String insertTime;
	private String paymentDay;
	private String serialNumber;
	/**
	 * Being a boolean, it is read through isAccountType rather than a get method and defaults to
	 * false.
	 */
	private boolean accountType;

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public String getInsertTime() {
		return insertTime;
	}

	public void setInsertTime(String insertTime) {
		this.insertTime = insertTime;
	}

	public String getPaymentDay() {
		return paymentDay;
	}

	public void setPaymentDay(String paymentDay) {
		this.paymentDay = paymentDay;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public boolean isAccountType() {
		return accountType;
	}

	public void setAccountType(boolean accountType) {
		this.accountType = accountType;
	}
}
