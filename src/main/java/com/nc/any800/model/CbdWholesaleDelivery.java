/*
 * Delivery summary for one wholesale order, combining the deliverer's contact details, the retail
 * and wholesale ids, a cash-on-delivery flag, the address and a print state. There is no
 * constructor that sets values, so every field stays null until its setter runs.
 */
package com.nc.any800.model;

/**
 * 配送单出货汇总<br>
 */
public class CbdWholesaleDelivery {
	/**
	 * 送货人
	 */
	private String name;

	/**
	 * 送货人联系方式
	 */
	private String phone;

	private String retailId;

	/**
	 * 是否现金交易
	 */
	private Integer flagOfCod;

	/**
	 * 销售单ID
	 */
	private Long wholesaleId;

	/**
	 * 送货地址
	 */
	private String deliverAddress;

	/**
	 * 打印状态
	 */
	private String printState;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getRetailId() {
		return retailId;
	}

	public void setRetailId(String retailId) {
		this.retailId = retailId;
	}

	/**
	 * flagOfCod is a boxed Integer and may be null; unboxing it into an int then throws
	 * NullPointerException.
	 */
	public Integer getFlagOfCod() {
		return flagOfCod;
	}

	public void setFlagOfCod(Integer flagOfCod) {
		this.flagOfCod = flagOfCod;
	}

	public Long getWholesaleId() {
		return wholesaleId;
	}

	public void setWholesaleId(Long wholesaleId) {
		this.wholesaleId = wholesaleId;
	}

	public String getDeliverAddress() {
		return deliverAddress;
	}

	public void setDeliverAddress(String deliverAddress) {
		this.deliverAddress = deliverAddress;
	}

	public String getPrintState() {
		return printState;
	}

	public void setPrintState(String printState) {
		this.printState = printState;
	}

	@Override
	public String toString() {
		// Omits the deliverer's name, phone and print state; unset fields print as "null".
		return "{retailId:" + retailId + ", flagOfCod:" + flagOfCod
				+ ", wholesaleId:" + wholesaleId + ", deliverAddress:" + deliverAddress
				+ "}";
	}

}
