/*
 * Data holder for one prescription's detail: its ids, name and spec, two price fields, a flag for
 * hiding the price, delivery terms in both text and list form, text fields and the list of Goods
 * it is made of. It has only getters and setters with no checks, so each field holds whatever was
 * last stored. Fields are declared next to or after their accessors, which Java allows.
 */
package com.lannoren.android.module.operation.entity.pres;

import java.util.ArrayList;
import java.util.List;

/**
 * 处方详情
 */

public class PresDetail {

    public double getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(double salePrice) {
        this.salePrice = salePrice;
    }

    /**
     * Primitive, so it reads 0.0 when never set, unlike the boxed prescriptionPrice, which reads
     * null.
     */
    private double salePrice;

    public boolean isSalepriceHid() {
        return salepriceHid;
    }

    public void setSalepriceHid(boolean salepriceHid) {
        this.salepriceHid = salepriceHid;
    }

    /**
     * Primitive, so it defaults to false; HotPresEdit keeps the same flag boxed.
     */
    private boolean salepriceHid;

    public ArrayList<String> getDeliveryTermList() {
        return deliveryTermList;
    }

    public void setDeliveryTermList(ArrayList<String> deliveryTermList) {
        this.deliveryTermList = deliveryTermList;
    }

    /**
     * Held by reference: the getter returns the stored list, so changes to it show through this
     * object.
     */
    private ArrayList<String> deliveryTermList;

    public String getDeliveryTerms() {
        return deliveryTerms;
    }

    public void setDeliveryTerms(String deliveryTerms) {
        this.deliveryTerms = deliveryTerms;
    }

    /**
     * Kept apart from deliveryTermList; the two are never synchronized here.
     */
    private String deliveryTerms;

    public Double getPrescriptionPrice() {
        return prescriptionPrice;
    }

    public void setPrescriptionPrice(Double prescriptionPrice) {
        this.prescriptionPrice = prescriptionPrice;
    }

    /**
     * Boxed, so a missing price stays null and must be checked before unboxing.
     */
    private Double prescriptionPrice;

    public int getPrescriptionSpecId() {
        return prescriptionSpecId;
    }

    public void setPrescriptionSpecId(int prescriptionSpecId) {
        this.prescriptionSpecId = prescriptionSpecId;
    }

    /**
     * An int id, while prescriptionId below is a String.
     */
    private int prescriptionSpecId;

    public String getPrescriptionId() {
        return prescriptionId;
    }

    public void setPrescriptionId(String prescriptionId) {
        this.prescriptionId = prescriptionId;
    }

    private String prescriptionId;
    private String goodsNames;
    /**
     * Primitive count, 0 when never set; nothing here checks it against the size of detail.
     */
    private int goodsTypeNumber;

    public String getPrescriptionName() {
        return prescriptionName;
    }

    public void setPrescriptionName(String prescriptionName) {
        this.prescriptionName = prescriptionName;
    }

    private String prescriptionName;
    private String majorFunction;
    private String description;
    private String prescriptionSpecName;

    public String getGoodsNames() {
        return goodsNames;
    }

    public void setGoodsNames(String goodsNames) {
        this.goodsNames = goodsNames;
    }

    public int getGoodsTypeNumber() {
        return goodsTypeNumber;
    }

    public void setGoodsTypeNumber(int goodsTypeNumber) {
        this.goodsTypeNumber = goodsTypeNumber;
    }

    public String getMajorFunction() {
        return majorFunction;
    }

    public void setMajorFunction(String majorFunction) {
        this.majorFunction = majorFunction;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPrescriptionSpecName() {
        return prescriptionSpecName;
    }

    public void setPrescriptionSpecName(String prescriptionSpecName) {
        this.prescriptionSpecName = prescriptionSpecName;
    }

    /**
     * 方剂组成
     */
    private List<Goods> detail;

    public List<Goods> getDetail() {
        return detail;
    }

    /**
     * Stores the given list by reference, and null is accepted.
     */
    public void setDetail(List<Goods> detail) {
        this.detail = detail;
    }
}
