/*
 * Holds one trading member's details, all with plain accessors and no display logic: name, area
 * with its unit, crop, trade count, trade amount and the VIP flag.
 */
package com.lannoren.android.module.work.analysis.model;

public class TradeMemberBean {

	private String name;
	private String area;
	private String areaUnit;
	private String crop;
	private long tradeNum;
	/**
	 * Defaults to "0", so an amount the setter never filled still reads as zero rather than null.
	 */
	private String tradeAmount="0";
	private int vip; //0：普通会员；1：vip会员

	public int getVip() {
		return vip;
	}

	public void setVip(int vip) {
		this.vip = vip;
	}

	public String getCrop() {
		return crop;
	}

	public void setCrop(String crop) {
		this.crop = crop;
	}

	public String getTradeAmount() {
		return tradeAmount;
	}

	public void setTradeAmount(String tradeAmount) {
		this.tradeAmount = tradeAmount;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public long getTradeNum() {
		return tradeNum;
	}

	public void setTradeNum(long tradeNum) {
		this.tradeNum = tradeNum;
	}

	public String getAreaUnit() {
		return areaUnit;
	}

	public void setAreaUnit(String areaUnit) {
		this.areaUnit = areaUnit;
	}
}
