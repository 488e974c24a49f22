/*
 * Holds a set of sales and order summary figures as a DTOBaseObject subclass. Amounts are doubles
 * and counts are ints, each read and written through a plain getter and setter pair.
 */
package com.lannoren.android.module.work.overal;

import com.lannoren.android.bean.ext.DTOBaseObject;

public class HomeSaleBean extends DTOBaseObject {

	/***
	 * 当月实销金额
	 */
	private  double currMonthFinalAmount;
	/***
	 * 当日实销金额
	 */
	private  double todayamount;
	/***
	 * 欠款金额
	 */
	private double creditamount;
	/***
	 * 当月赊销金额
	 */
	private double currMonthCreditAmount;
	/***
	 * 当日赊销金额
	 */
	private double todayCreditAmount;
	/***
	 * 当月利润
	 */
	private double monthProfit;
	/***
	 * 总欠款
	 */
	private double totalamount;
	/**
	 * POS里所有未交货的订单数
	 */
	private int unDeliveryCount;
    /***
     * 当日订单数
     */
	private int orderCount;

    public int getOrderCount() {
        return orderCount;
    }

    /**
     * Setters store values exactly as given with no checks, so negative amounts or counts, NaN and
     * infinity all pass straight through to whoever reads them.
     */
    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    /**
     * Amounts are doubles, so a figure such as 0.1 is held as the nearest binary value. Sums or
     * equality tests on these fields can differ in the last digits.
     */
    public double getCurrMonthFinalAmount() {
		return currMonthFinalAmount;
	}

	public void setCurrMonthFinalAmount(double currMonthFinalAmount) {
		this.currMonthFinalAmount = currMonthFinalAmount;
	}

	/**
	 * Some getter names keep the lowercase field spelling (getTodayamount, getCreditamount,
	 * getTotalamount), so anything that maps them by bean property name sees exactly those names.
	 */
	public double getTodayamount() {
		return todayamount;
	}

	public void setTodayamount(double todayamount) {
		this.todayamount = todayamount;
	}

	public double getCurrMonthCreditAmount() {
		return currMonthCreditAmount;
	}

	public void setCurrMonthCreditAmount(double currMonthCreditAmount) {
		this.currMonthCreditAmount = currMonthCreditAmount;
	}

	public double getTodayCreditAmount() {
		return todayCreditAmount;
	}

	public void setTodayCreditAmount(double todayCreditAmount) {
		this.todayCreditAmount = todayCreditAmount;
	}

	public double getMonthProfit() {
		return monthProfit;
	}

	public void setMonthProfit(double monthProfit) {
		this.monthProfit = monthProfit;
	}

	public double getCreditamount() {
		return creditamount;
	}

	public void setCreditamount(double creditamount) {
		this.creditamount = creditamount;
	}

	public double getTotalamount() {
		return totalamount;
	}

	public void setTotalamount(double totalamount) {
		this.totalamount = totalamount;
	}

	public int getUnDeliveryCount() {
		return unDeliveryCount;
	}

	public void setUnDeliveryCount(int unDeliveryCount) {
		this.unDeliveryCount = unDeliveryCount;
	}
}
