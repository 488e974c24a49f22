/*
 * Gathers a customer's profile, crops and purchase statistics into one object. Each statistic sits
 * in a small static wrapper class, so a missing statistic is a null reference, while a present one
 * holds primitives that default to 0.
 */
package com.nc.any800.model;

import com.lannoren.android.dto.ClientInfo;

import java.util.List;

/*** 客户信息实体类 */

public class CustomerInfo {

	/**
	 * 交易频率
	 */
	private Frequence frequence;
	/**
	 * 客户信息
	 */
	private ClientInfo customer;

	/***
	 * 种植的作物
	 */
	private List<CropsModel> crops;

	public Frequence getFrequence() {
		return frequence;
	}

	public void setFrequence(Frequence frequence) {
		this.frequence = frequence;
	}

	/***
	 * 商品占比
	 */
	private List<PieChartDataModel> goodsPer;

	/***
	 * 最近下单时间
	 */
	private LastRetailTimeMap lastRetailTimeMap;

	/***
	 * 近半年内各个月份的分别的交易金额
	 */
	private List<PurchaseAmount> purchaseAmount;

	/***
	 * 平均消费金额
	 */
	private Avgmount avgmount;

	/***
	 * 单笔最高消费额
	 */
	private MaxRetailAmoutMap maxRetailAmoutMap;

	/***
	 * 营业员服务次数
	 */
	private BusinessCount businessCount;

	public ClientInfo getCustomer() {
		return customer;
	}

	public void setCustomer(ClientInfo customer) {
		this.customer = customer;
	}

	public List<CropsModel> getCrops() {
		return crops;
	}

	public void setCrops(List<CropsModel> crops) {
		this.crops = crops;
	}

	public List<PieChartDataModel> getGoodsPer() {
		return goodsPer;
	}

	public void setGoodsPer(List<PieChartDataModel> goodsPer) {
		this.goodsPer = goodsPer;
	}

	public LastRetailTimeMap getLastRetailTimeMap() {
		return lastRetailTimeMap;
	}

	public void setLastRetailTimeMap(LastRetailTimeMap lastRetailTimeMap) {
		this.lastRetailTimeMap = lastRetailTimeMap;
	}

	/**
	 * Returns the stored list itself, so a caller's edits change this object's data.
	 */
	public List<PurchaseAmount> getPurchaseAmount() {
		return purchaseAmount;
	}

	public void setPurchaseAmount(List<PurchaseAmount> purchaseAmount) {
		this.purchaseAmount = purchaseAmount;
	}

	public Avgmount getAvgmount() {
		return avgmount;
	}

	public void setAvgmount(Avgmount avgmount) {
		this.avgmount = avgmount;
	}

	public MaxRetailAmoutMap getMaxRetailAmoutMap() {
		return maxRetailAmoutMap;
	}

	public void setMaxRetailAmoutMap(MaxRetailAmoutMap maxRetailAmoutMap) {
		this.maxRetailAmoutMap = maxRetailAmoutMap;
	}

	public BusinessCount getBusinessCount() {
		return businessCount;
	}

	public void setBusinessCount(BusinessCount businessCount) {
		this.businessCount = businessCount;
	}

	/**
	 * Keeps the trade frequency as text rather than as a number.
	 */
	public static class Frequence {
		private String frequence;

		public String getFrequence() {
			return frequence;
		}

		public void setFrequence(String frequence) {
			this.frequence = frequence;
		}
	}

	/**
	 * saleCount defaults to 0 when never set, which cannot be told apart from a real zero.
	 */
	public static class BusinessCount {

		private int saleCount;

		public int getSaleCount() {
			return saleCount;
		}

		public void setSaleCount(int saleCount) {
			this.saleCount = saleCount;
		}
	}

	/**
	 * Highest single purchase amount; it reads 0.0 when never set.
	 */
	public static class MaxRetailAmoutMap {
		private double retail_amount;

		public double getRetail_amount() {
			return retail_amount;
		}

		public void setRetail_amount(double retail_amount) {
			this.retail_amount = retail_amount;
		}
	}

	public static class Avgmount {

		private double avgmount;

		public double getAvgmount() {
			return avgmount;
		}

		public void setAvgmount(double avgmount) {
			this.avgmount = avgmount;
		}
	}

	/**
	 * One entry of the purchaseAmount list: months names the month as text and counts holds that
	 * month's amount.
	 */
	public static class PurchaseAmount {

		private double counts;

		private String months;

		public String getMonths() {
			return months;
		}

		public void setMonths(String months) {
			this.months = months;
		}

		public double getCounts() {
			return counts;
		}

		public void setCounts(double counts) {
			this.counts = counts;
		}
	}

}
