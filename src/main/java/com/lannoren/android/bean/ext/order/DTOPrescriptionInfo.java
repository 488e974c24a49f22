/*
 * Holds one prescription within an order: its price, spec name, ordered and actual counts,
 * delivery choice, delivery terms and the goods it contains. The getters required by
 * OrderDetailInterface read directly from the same fields the setters fill. getName, getPrice,
 * getSpecification, getNum, getGoodsInfo and getGoodseNumber each forward to the matching plain
 * getter. isDeliver and isPriceHidden return their fields directly. Nothing is computed or cached.
 * getHeadUrl returns an empty string because this class has no image field.
 */
package com.lannoren.android.bean.ext.order;

import com.lannoren.android.net.DTOBaseObj;

import java.util.List;

public class DTOPrescriptionInfo extends DTOBaseObj implements OrderDetailInterface {
	/**
	 * Ordered count of this prescription. The interface method getNum returns this value, not
	 * actNumber.
	 */
	private int number;
	private double prescriptionPrice;
	private String prescriptionSpecName;
	private String prescriptionName;
	/**
	 * Actual count, stored separately from number. Nothing in this class derives one from the
	 * other.
	 */
	private int actNumber;
	private String prescriptionId;
	private String retailId;
	private int goodsTypeNumber;
	/**
	 * Stored exactly as set. It is not recomputed from prescriptionPrice and number, so it can
	 * disagree with their product.
	 */
	private double prescriptionTotalAmount;
	/**
	 * When true, isPriceHidden tells interface callers to hide the price. getPrice still returns
	 * the formatted number either way.
	 */
	private boolean salepriceHid;
	private String prescriptionRetailId;
	private boolean isDeliver;// true: 配送 false：自提
	private String deliveryTerms;// 配送条款
	/**
	 * 包含的商品明细
	 */
	private List<DTOGoodsInfo> detail;
	/**
	 * 该处方对应的描述（信息）
	 */
	private String description;
	private int integration;

	private String majorFunction;

	public void setPrescriptionId(String prescriptionId) {
		this.prescriptionId = prescriptionId;
	}

	public String getPrescriptionId() {
		return prescriptionId;
	}

	public void setRetailId(String retailId) {
		this.retailId = retailId;
	}

	public String getRetailId() {
		return retailId;
	}

	public void setGoodsTypeNumber(int goodsTypeNumber) {
		this.goodsTypeNumber = goodsTypeNumber;
	}

	public int getGoodsTypeNumber() {
		return goodsTypeNumber;
	}

	/**
	 * The accessor pair is setIsDeliver/getIsDeliver. The interface method isDeliver() returns the
	 * same field, so both report one value.
	 */
	public void setIsDeliver(boolean deliver) {
		this.isDeliver = deliver;
	}

	public boolean getIsDeliver() {
		return this.isDeliver;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	public void setPrescriptionTotalAmount(double prescriptionTotalAmount) {
		this.prescriptionTotalAmount = prescriptionTotalAmount;
	}

	public double getPrescriptionTotalAmount() {
		return prescriptionTotalAmount;
	}

	public void setSalepriceHid(boolean salepriceHid) {
		this.salepriceHid = salepriceHid;
	}

	public boolean getSalepriceHid() {
		return salepriceHid;
	}

	public void setPrescriptionName(String prescriptionName) {
		this.prescriptionName = prescriptionName;
	}

	public String getPrescriptionName() {
		return prescriptionName;
	}

	public void setPrescriptionRetailId(String prescriptionRetailId) {
		this.prescriptionRetailId = prescriptionRetailId;
	}

	public String getPrescriptionRetailId() {
		return prescriptionRetailId;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public int getNumber() {
		return number;
	}

	public void setActNumber(int actNumber) {
		this.actNumber = actNumber;
	}

	public int getActNumber() {
		return actNumber;
	}

	public void setPrescriptionSpecName(String prescriptionSpecName) {
		this.prescriptionSpecName = prescriptionSpecName;
	}

	public String getPrescriptionSpecName() {
		return prescriptionSpecName;
	}

	public void setPrescriptionPrice(double prescriptionPrice) {
		this.prescriptionPrice = prescriptionPrice;
	}

	public double getPrescriptionPrice() {
		return prescriptionPrice;
	}

	@Override
	public String getHeadUrl() {
		return "";
	}

	@Override
	public String getName() {
		return getPrescriptionName();
	}

	@Override
	public String getPrice() {
		// String.valueOf on a double uses Java's default formatting with no currency rounding. For
		// example, 12.5 gives "12.5" and 12 gives "12.0".
		return String.valueOf(getPrescriptionPrice());
	}

	@Override
	public String getSpecification() {
		return getPrescriptionSpecName();
	}

	@Override
	public boolean isDeliver() {
		return isDeliver;
	}

	@Override
	public int getNum() {
		return getNumber();
	}

	@Override
	public List<DTOGoodsInfo> getGoodsInfo() {
		// Hands back the same list reference stored in detail. Changes made through the interface
		// view therefore affect this object, and the result is null if setDetail was never called.
		return getDetail();
	}

	@Override
	public int getGoodseNumber() {
		// Reports the goods type count as stored. It is not a sum of item quantities taken from
		// detail.
		return this.getGoodsTypeNumber();
	}

	@Override
	public boolean isPriceHidden() {
		return salepriceHid;
	}

	/**
	 * @return the detail
	 */
	public List<DTOGoodsInfo> getDetail() {
		return detail;
	}

	/**
	 * @param detail
	 *            the detail to set
	 */
	public void setDetail(List<DTOGoodsInfo> detail) {
		this.detail = detail;
	}

	public String getDeliveryTerms() {
		return deliveryTerms;
	}

	public void setDeliveryTerms(String deliveryTerms) {
		this.deliveryTerms = deliveryTerms;
	}

	public int getIntegration() {
		return integration;
	}

	public void setIntegration(int integration) {
		this.integration = integration;
	}

	public String getMajorFunction() {
		return majorFunction;
	}

	public void setMajorFunction(String majorFunction) {
		this.majorFunction = majorFunction;
	}
}
