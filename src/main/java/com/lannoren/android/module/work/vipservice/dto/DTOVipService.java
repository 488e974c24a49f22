/*
 * Holds one VIP service entry with customer id, customer name, crop name and amount. It also
 * carries a selection flag used by the selection list.
 */
package com.lannoren.android.module.work.vipservice.dto;

import com.lannoren.android.bean.ext.DTOBaseObject;

public class DTOVipService extends DTOBaseObject {

	private static final long serialVersionUID = 1L;
	/**
	 * UI selection state. Defaults to false, is never set by a constructor, and is left out of
	 * toString.
	 */
	private boolean isSelect;
	private int customerId;
	private String customerName;
	private String cropName;
	/**
	 * Shown in lists through DoubleUtils.getDoubleStr behind a currency sign.
	 */
	private double amounts;

	public DTOVipService() {
	}

	public DTOVipService(int customerId, String customerName, String cropName,
			double amounts) {
		super();
		this.customerId = customerId;
		this.customerName = customerName;
		this.cropName = cropName;
		this.amounts = amounts;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public int getCustomerId() {
		return customerId;
	}

	public void setCustomerId(int customerID) {
		this.customerId = customerID;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getCropName() {
		return cropName;
	}

	public void setCropName(String cropName) {
		this.cropName = cropName;
	}

	public double getAmounts() {
		return amounts;
	}

	public void setAmounts(double amounts) {
		this.amounts = amounts;
	}

	@Override
	public String toString() {
		return "DTOVipService [customerId=" + customerId + ", customerName="
				+ customerName + ", cropName=" + cropName + ", amounts="
				+ amounts + "]";
	}

}
