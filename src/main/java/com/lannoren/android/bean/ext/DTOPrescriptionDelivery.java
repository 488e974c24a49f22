/*
 * Holds the delivery details of one prescription in a retail order. copyFromDtoPrescription builds
 * it from a DTOPrescription by copying the ids, delivery fee and package count. It also turns
 * goodsTypeNumber from text into an int. No other field of the prescription is carried over,
 * including its isDeliver flag.
 */
package com.lannoren.android.bean.ext;

import com.nc.any800.utils.NumberUtils;

/**
 * 零售单详情的配送信息独立指定
 */
public class DTOPrescriptionDelivery extends DTOBaseObject {

	private static final long serialVersionUID = 1L;
	
	/**
	 * prescription is dereferenced right away, so it must not be null. What goodsTypeNumber
	 * becomes for empty or non-numeric text depends on NumberUtils.parseInt.
	 */
	public static DTOPrescriptionDelivery copyFromDtoPrescription(DTOPrescription prescription) {
		DTOPrescriptionDelivery deliver = new DTOPrescriptionDelivery();
		deliver.setPrescriptionId(prescription.getPrescriptionId());
		deliver.setPrescriptionRetailId(prescription.getPrescriptionRetailId());
		deliver.setDeliverPrice(prescription.getDeliverPrice());
		deliver.setGoodsTypeNumber(NumberUtils.parseInt(prescription.getGoodsTypeNumber()));
		deliver.setNumber(prescription.getNumber());

		return deliver;
	}
	
	private String prescriptionId;
	
	private String prescriptionRetailId; 	// 处方零售信息Id
	private int number; 			// 包装数量
	/**
	 * The int form of DTOPrescription's goodsTypeNumber text, produced in copyFromDtoPrescription.
	 */
	private int goodsTypeNumber; 
	private double deliverPrice; 	// 配送费
	
	public String getPrescriptionId() {
		return prescriptionId;
	}
	
	public void setPrescriptionId(String prescriptionId) {
		this.prescriptionId = prescriptionId;
	}
	
	public String getPrescriptionRetailId() {
		return prescriptionRetailId;
	}
	
	public void setPrescriptionRetailId(String prescriptionRetailId) {
		this.prescriptionRetailId = prescriptionRetailId;
	}
	
	public int getNumber() {
		return number;
	}
	
	public void setNumber(int number) {
		this.number = number;
	}
	
	public int getGoodsTypeNumber() {
		return goodsTypeNumber;
	}
	
	public void setGoodsTypeNumber(int goodsTypeNumber) {
		this.goodsTypeNumber = goodsTypeNumber;
	}
	
	public double getDeliverPrice() {
		return deliverPrice;
	}
	
	public void setDeliverPrice(double deliverPrice) {
		this.deliverPrice = deliverPrice;
	}
}
