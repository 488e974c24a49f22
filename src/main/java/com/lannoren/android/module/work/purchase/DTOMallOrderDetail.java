/*
 * Plain data holder for one procurement mall order detail. It carries purchase-side fields
 * (retailNo, totalAmount, retailStatus) and return-side fields (returnNo, returnAmount, address),
 * plus receiver, supplier, invoice and payment details and the list of goods lines. Getters and
 * setters only read and write the private fields, with no checks or conversion. Numeric fields are
 * primitives and read 0 until set, while String, list and address fields read null until set.
 */
package com.lannoren.android.module.work.purchase;

import com.lannoren.android.bean.ext.DTOBaseObject;

import java.util.List;

/**
 * 采购-订单管理详情
 */
public class DTOMallOrderDetail extends DTOBaseObject {

    /**
     * Returns the stored list itself, so a caller that changes the returned list changes this
     * object's goods; null until setGoodsList is called.
     */
    public List<DTOMallOrderDetailGoods> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<DTOMallOrderDetailGoods> goodsList) {
        this.goodsList = goodsList;
    }

    public String getReceiveAddress() {
        return receiveAddress;
    }

    public void setReceiveAddress(String receiveAddress) {
        this.receiveAddress = receiveAddress;
    }

    public String getReceiveName() {
        return receiveName;
    }

    public void setReceiveName(String receiveName) {
        this.receiveName = receiveName;
    }

    public String getReceivePhone() {
        return receivePhone;
    }

    public void setReceivePhone(String receivePhone) {
        this.receivePhone = receivePhone;
    }

    /**
     * wholesaleId is an int while wholeSaleRetailId is a String, so the two ids cannot be compared
     * directly.
     */
    public int getWholesaleId() {
        return wholesaleId;
    }

    public void setWholesaleId(int wholesaleId) {
        this.wholesaleId = wholesaleId;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getInvoices() {
        return invoices;
    }

    public void setInvoices(String invoices) {
        this.invoices = invoices;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getRetailStatus() {
        return retailStatus;
    }

    public void setRetailStatus(String retailStatus) {
        this.retailStatus = retailStatus;
    }

    /**
     * The casing differs between wholeSalePhone, wholeSaleRetailId and wholesaleName/wholesaleId,
     * and each accessor repeats its field's spelling exactly, so renaming one means renaming its
     * pair.
     */
    public String getWholeSalePhone() {
        return wholeSalePhone;
    }

    public void setWholeSalePhone(String wholeSalePhone) {
        this.wholeSalePhone = wholeSalePhone;
    }

    public String getRetailNo() {
        return retailNo;
    }

    public void setRetailNo(String retailNo) {
        this.retailNo = retailNo;
    }

    public String getWholeSaleRetailId() {
        return wholeSaleRetailId;
    }

    public void setWholeSaleRetailId(String wholeSaleRetailId) {
        this.wholeSaleRetailId = wholeSaleRetailId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getWholesaleName() {
        return wholesaleName;
    }

    public void setWholesaleName(String wholesaleName) {
        this.wholesaleName = wholesaleName;
    }

    /**
     * A structured address object held apart from the receiveAddress, receiveName and receivePhone
     * strings; the two are set independently and nothing keeps them in agreement.
     */
    public DTOMallOrderReturnDetailAddress getAddress() {
        return address;
    }

    public void setAddress(DTOMallOrderReturnDetailAddress address) {
        this.address = address;
    }

    public String getReturnNo() {
        return returnNo;
    }

    public void setReturnNo(String returnNo) {
        this.returnNo = returnNo;
    }

    /**
     * status is an int code while retailStatus is a separate String; this class does not tie one
     * to the other.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * returnAmount is stored as given and is not computed from totalAmount or from the goods list.
     */
    public double getReturnAmount() {
        return returnAmount;
    }

    public void setReturnAmount(double returnAmount) {
        this.returnAmount = returnAmount;
    }

    public String getTaxNo() {
        return taxNo;
    }

    public void setTaxNo(String taxNo) {
        this.taxNo = taxNo;
    }

    public String getInsertTime() {
        return insertTime;
    }

    public void setInsertTime(String insertTime) {
        this.insertTime = insertTime;
    }

    /**
     * Money values here are doubles, so, for example, 0.1 + 0.2 gives 0.30000000000000004 if a
     * caller adds them and prints the raw result.
     */
    private double totalAmount;

    private String wholesaleName;

    private int wholesaleId;

    private String taxNo;

    private String date;

    private int status;

    private String invoices;

    private String payType;

    private String insertTime;

    private String receiveAddress;

    private String receiveName;

    private String receivePhone;

    private String wholeSaleRetailId;

    private DTOMallOrderReturnDetailAddress address;

    private String retailNo;

    private String returnNo;

    private String retailStatus;

    private String wholeSalePhone;

    /**
     * Each element is a DTOMallOrderDetailGoods line; this class never sums or checks them against
     * totalAmount.
     */
    private List<DTOMallOrderDetailGoods> goodsList;

    private double returnAmount;
}
