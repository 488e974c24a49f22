/*
 * Holds one customer's details as returned by the server: identity, phone, land area, crop,
 * points, balance and credit limit, each with a plain getter and setter.
 */
package com.lannoren.android.dto;

import com.lannoren.android.net.DTOBaseObj;

/**
 * 塘主详情
 * 
 */
public class DTOCustomer extends DTOBaseObj {
	/**
	 * Id
	 */
	private String id;

	/**
	 * 塘主手机号码
	 */
	private String customerPhone;

	private double area; // 面积

	private String cropName; // 作物名

	private int integration; // 积分

	private double amount; // 塘主余额(单位为元，保留两位小数)

	private double creditAmount; // 塘主赊账的额度(默认是0)

	private String customerNme; // 塘主名称

	public double getArea() {
		return area;
	}

	public void setArea(double area) {
		this.area = area;
	}

	/**
	 * Balance and credit are stored exactly as given; no rounding or range check is applied here,
	 * whatever precision the field comments describe.
	 */
	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public String getCustomerPhone() {
		return customerPhone;
	}

	public void setCustomerPhone(String customerPhone) {
		this.customerPhone = customerPhone;
	}

	public double getCreditAmount() {
		return creditAmount;
	}

	public void setCreditAmount(double creditAmount) {
		this.creditAmount = creditAmount;
	}

	public int getIntegration() {
		return integration;
	}

	public void setIntegration(int integration) {
		this.integration = integration;
	}

	public String getCropName() {
		return cropName;
	}

	public void setCropName(String cropName) {
		this.cropName = cropName;
	}

	public String getCustomerNme() {
		return customerNme;
	}

	public void setCustomerNme(String customerNme) {
		this.customerNme = customerNme;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

}
