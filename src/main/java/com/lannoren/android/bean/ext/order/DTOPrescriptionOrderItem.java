/*
 * Holds one prescription entry inside a prescription sub-order. It carries the ids linking it to
 * the prescription, the retail order and a return record, plus its name, spec, price, ordered and
 * actual counts, and the goods it contains. It is a plain holder with no derived values.
 * DTOPrescriptionOrderInfo.getGoodInfo reads its counts, price, spec, ids and detail to build
 * return rows. That method also writes returnNum and retailAmount into the goods inside detail, so
 * those entries change after it runs.
 */
package com.lannoren.android.bean.ext.order;

import com.lannoren.android.bean.ext.DTOBaseObject;

import java.util.List;

/**
 * @ClassName: DTOPrescriptionOrderItem
 * @Description: 处方子订单中的处方子项信息
 */
public class DTOPrescriptionOrderItem extends DTOBaseObject {

	private static final long serialVersionUID = 1L;
	private String prescriptionRetailId;
	private String retailId;
	private String prescriptionReturnId;
	private String goodsNames;
	private String prescriptionId;
	private String prescriptionName;
	/**
	 * Declared as a String here, whereas DTOPrescriptionInfo declares the field of the same name
	 * as an int. Moving the value between the two classes needs a conversion.
	 */
	private String goodsTypeNumber;
	private String prescriptionSpecName;
	private double prescriptionPrice;
	/**
	 * Stored exactly as set. It is not derived from prescriptionPrice × number, and getGoodInfo
	 * does not use it.
	 */
	private double prescriptionTotalAmount;
	private int number;
	/**
	 * getGoodInfo copies this into both actPreNum and returnPreNum of the resulting return row.
	 */
	private int actNumber;
	/**
	 * May be null, and getGoodInfo skips a null list. Return rows receive this same list
	 * reference, so edits made through a row change this item's goods.
	 */
	private List<DTOPrescriptionOrderGoodsInfo> detail;

	public int getActNumber() {
		return actNumber;
	}

	public void setActNumber(int actNumber) {
		this.actNumber = actNumber;
	}

	public String getPrescriptionRetailId() {
		return prescriptionRetailId;
	}

	public void setPrescriptionRetailId(String prescriptionRetailId) {
		this.prescriptionRetailId = prescriptionRetailId;
	}

	/**
	 * @return the prescriptionId
	 */
	public String getPrescriptionId() {
		return prescriptionId;
	}

	/**
	 * @param prescriptionId
	 *            the prescriptionId to set
	 */
	public void setPrescriptionId(String prescriptionId) {
		this.prescriptionId = prescriptionId;
	}

	/**
	 * @return the prescriptionName
	 */
	public String getPrescriptionName() {
		return prescriptionName;
	}

	/**
	 * @param prescriptionName
	 *            the prescriptionName to set
	 */
	public void setPrescriptionName(String prescriptionName) {
		this.prescriptionName = prescriptionName;
	}

	/**
	 * @return the detail
	 */
	public List<DTOPrescriptionOrderGoodsInfo> getDetail() {
		return detail;
	}

	/**
	 * @param detail
	 *            the detail to set
	 */
	public void setDetail(List<DTOPrescriptionOrderGoodsInfo> detail) {
		this.detail = detail;
	}

	public String getGoodsTypeNumber() {
		return goodsTypeNumber;
	}

	public void setGoodsTypeNumber(String goodsTypeNumber) {
		this.goodsTypeNumber = goodsTypeNumber;
	}

	public String getGoodsNames() {
		return goodsNames;
	}

	public void setGoodsNames(String goodsNames) {
		this.goodsNames = goodsNames;
	}

	public String getPrescriptionSpecName() {
		return prescriptionSpecName;
	}

	public void setPrescriptionSpecName(String prescriptionSpecName) {
		this.prescriptionSpecName = prescriptionSpecName;
	}

	public double getPrescriptionPrice() {
		return prescriptionPrice;
	}

	public void setPrescriptionPrice(double prescriptionPrice) {
		this.prescriptionPrice = prescriptionPrice;
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public String getRetailId() {
		return retailId;
	}

	public void setRetailId(String retailId) {
		this.retailId = retailId;
	}

	public String getPrescriptionReturnId() {
		return prescriptionReturnId;
	}

	/**
	 * The parameter is named id, but it sets prescriptionReturnId, not retailId or prescriptionId.
	 */
	public void setPrescriptionReturnId(String id) {
		this.prescriptionReturnId = id;
	}

	public double getPrescriptionTotalAmount() {
		return prescriptionTotalAmount;
	}

	public void setPrescriptionTotalAmount(double prescriptionTotalAmount) {
		this.prescriptionTotalAmount = prescriptionTotalAmount;
	}

}
