/*
 * Gathers one customer's detail view: id, name, address and phone, a crop period, and the lists of
 * retail records and service records. Every field is set through plain accessors with no checks,
 * so any of them may be null.
 */
package com.lannoren.android.module.work.vipservice.dto;

import com.lannoren.android.bean.ext.DTOBaseObject;

import java.util.List;

public class DTOTrackerDetail extends DTOBaseObject {

	/**
	 * Fixed serial id, used by Java serialization should the base type be serializable.
	 */
	private static final long serialVersionUID = 8014479809603160829L;
	/**
	 * Stored as a long here, while DTOVipService keeps its customer id as an int.
	 */
	private long customerId;
	private String customerName;
	private String address;
	private String customerPhone;
	private DTOCropPeriod cropPeriod;
	private List<DTORetail> retails;
	private List<DTOServiceRecord> serviceRecords;

	public long getCustomerId() {
		return customerId;
	}

	public void setCustomerId(long customerID) {
		this.customerId = customerID;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCustomerPhone() {
		return customerPhone;
	}

	public void setCustomerPhone(String customerPhone) {
		this.customerPhone = customerPhone;
	}

	public DTOCropPeriod getCropPeriod() {
		return cropPeriod;
	}

	public void setCropPeriod(DTOCropPeriod cropPeriod) {
		this.cropPeriod = cropPeriod;
	}

	public List<DTORetail> getRetails() {
		return retails;
	}

	public void setRetails(List<DTORetail> retails) {
		this.retails = retails;
	}

	public List<DTOServiceRecord> getServiceRecords() {
		return serviceRecords;
	}

	public void setServiceRecords(List<DTOServiceRecord> serviceRecords) {
		this.serviceRecords = serviceRecords;
	}

	/**
	 * The text labels this type DTOTackerDetail and the id customerID, so log searches must use
	 * those spellings.
	 */
	@Override
	public String toString() {
		return "DTOTackerDetail [customerID=" + customerId + ", customerName="
				+ customerName + ", address=" + address + ", customerPhone="
				+ customerPhone + ", cropPeriod=" + cropPeriod + ", retails="
				+ retails + ", serviceRecords=" + serviceRecords + "]";
	}

}
