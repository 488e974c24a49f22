/*
 * Plain data holder for one row of the procurement order management list. It has purchase-order
 * fields (retailNo, wholeSaleRetailId, storePurchaseId, totalAmount, payType), return fields
 * (returnNo, returnId, wholesaleReturnId, returnAmount), and date, supplier name, status and tag.
 * Accessors only read and write the private fields.
 */
package com.lannoren.android.module.work.purchase;

import com.lannoren.android.bean.ext.DTOBaseObject;

public class DTOPurchaseOrderManagementItem extends DTOBaseObject {

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getRetailNo() {
        return retailNo;
    }

    public void setRetailNo(String retailNo) {
        this.retailNo = retailNo;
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
     * tag is an int kept apart from status; this class gives neither value a meaning, and both
     * read 0 until set.
     */
    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public String getWholeSaleRetailId() {
        return wholeSaleRetailId;
    }

    public void setWholeSaleRetailId(String wholeSaleRetailId) {
        this.wholeSaleRetailId = wholeSaleRetailId;
    }

    /**
     * storePurchaseId, wholeSaleRetailId, wholesaleReturnId and returnId are separate String ids,
     * each null until set, and nothing here requires any of them.
     */
    public String getStorePurchaseId() {
        return storePurchaseId;
    }

    public void setStorePurchaseId(String storePurchaseId) {
        this.storePurchaseId = storePurchaseId;
    }

    public String getWholesaleReturnId() {
        return wholesaleReturnId;
    }

    public void setWholesaleReturnId(String wholesaleReturnId) {
        this.wholesaleReturnId = wholesaleReturnId;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getReturnNo() {
        return returnNo;
    }

    public void setReturnNo(String returnNo) {
        this.returnNo = returnNo;
    }

    public String getReturnId() {
        return returnId;
    }

    public void setReturnId(String returnId) {
        this.returnId = returnId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public double getReturnAmount() {
        return returnAmount;
    }

    public void setReturnAmount(double returnAmount) {
        this.returnAmount = returnAmount;
    }

    private String date;

    private String storePurchaseId;

    private String payType;

    private int status;

    private String returnNo;

    private String returnId;

    /**
     * returnAmount and totalAmount are independent doubles; neither is derived from the other.
     */
    private double returnAmount;

    private String wholesaleName;

    private int tag;

    private String wholesaleReturnId;

    private double totalAmount;

    // 字段 wholeSale是拼写错误！！！
    private String wholeSaleRetailId;

    private String retailNo;
}
