/*
 * Serializable print model for one package line of a retail order: package id, name and spec name,
 * description, unit price, count, total amount, number of goods kinds, the retail order id and
 * this row's id, plus the goods lines inside the package. The class only stores values. It does
 * not compute prescriptionTotalAmount from price and number, nor goodsTypeNumber from the detail
 * list, so both come in as supplied.
 */
package com.lannoren.android.bean.orderprint;

import com.lannoren.android.bean.ext.order.DTOPrescriptionOrderGoodsInfo;

import java.io.Serializable;
import java.util.List;

public class PrescriptionRetailDetail implements Serializable {
	/**
	 * Explicit serialization id, so adding fields later keeps earlier serialized instances
	 * readable.
	 */
	private static final long serialVersionUID = 1L;
	private String prescriptionId;//套餐id
	/** 套餐价格 */
	private double prescriptionPrice;
	/** 套餐描述 */
	private String description;
	/** 套餐数量 */
	private int number;
	/** 套餐总金额*/
	private double prescriptionTotalAmount;
	/**商品种类数 */
	private int goodsTypeNumber;
    /**套餐零售订单Id */
    private String retail_id;
    /**套餐名称*/
    private String prescriptionName;
    /**明细id*/
    private String id;
    /** 套餐规格名称 */
    private String prescriptionSpecName;
    /** 套餐零售明细  */
    private List<DTOPrescriptionOrderGoodsInfo> detail;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Price and total are doubles, so a price of 19.9 times a number of 3 gives
     * 59.699999999999996, which does not equal a stored total of 59.7 when compared exactly.
     */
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

    public double getPrescriptionTotalAmount() {
        return prescriptionTotalAmount;
    }

    public void setPrescriptionTotalAmount(double prescriptionTotalAmount) {
        this.prescriptionTotalAmount = prescriptionTotalAmount;
    }

    public String getPrescriptionId() {
        return prescriptionId;
    }

    public void setPrescriptionId(String prescriptionId) {
        this.prescriptionId = prescriptionId;
    }

    public int getGoodsTypeNumber() {
        return goodsTypeNumber;
    }

    public void setGoodsTypeNumber(int goodsTypeNumber) {
        this.goodsTypeNumber = goodsTypeNumber;
    }

    /**
     * The getter and setter keep the underscore, so the property is reached through getRetail_id
     * and setRetail_id rather than camel case names.
     */
    public String getRetail_id() {
        return retail_id;
    }

    public void setRetail_id(String retail_id) {
        this.retail_id = retail_id;
    }

    public String getPrescriptionName() {
        return prescriptionName;
    }

    public void setPrescriptionName(String prescriptionName) {
        this.prescriptionName = prescriptionName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPrescriptionSpecName() {
        return prescriptionSpecName;
    }

    public void setPrescriptionSpecName(String prescriptionSpecName) {
        this.prescriptionSpecName = prescriptionSpecName;
    }

    /**
     * This is null until set, and the returned list is the stored one, not a copy.
     */
    public List<DTOPrescriptionOrderGoodsInfo> getDetail() {
        return detail;
    }

    public void setDetail(List<DTOPrescriptionOrderGoodsInfo> detail) {
        this.detail = detail;
    }

   


}
