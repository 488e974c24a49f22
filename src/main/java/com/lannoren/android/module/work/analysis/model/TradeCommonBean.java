/*
 * Holds one named trade figure with an amount, a percent and an order count, and serves it as a
 * bar-chart line model. getAmount and setAmount map to the tradeAmount field, and
 * getSpecialCondition always returns null.
 */
package com.lannoren.android.module.work.analysis.model;

import com.lannoren.android.widget.BarChartComponent;

public class TradeCommonBean implements BarChartComponent.ILineChartModel {

	private String name;
	private String tradeAmount; //交易金额
	private String percent;
	private int orderNum; //订单数量

	@Override
	public String getAmount() {
		return tradeAmount;
	}

	public void setAmount(String tradeAmount) {
		this.tradeAmount = tradeAmount;
	}

	@Override
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String getPercent() {
		return percent;
	}

	@Override
	public String getSpecialCondition() {
		return null;
	}

	public void setPercent(String percent) {
		this.percent = percent;
	}

	public int getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(int orderNum) {
		this.orderNum = orderNum;
	}
}
