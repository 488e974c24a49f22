/*
 * Read-only header of a self-run purchase or return order: creation time, order and return
 * numbers, several amounts, a credit flag, payment method and remark.
 */
package com.lannoren.android.module.work.purchase;

import com.lannoren.android.bean.ext.DTOBaseObject;

/**
 * 自营进货单(或退货单)的单头
 */
public class DTOSelfOrderDetailPurchase extends DTOBaseObject {
    /**
     * Kept as a string, not parsed here.
     */
    private String insertTime;
    private String purchaseNo;
    /**
     * The five amounts are separate doubles; nothing here derives one from another, so any
     * relation between them comes from the data.
     */
    private double totalAmount;
    private double finalAmount;
    private boolean credit;
    private double creditAmount;
    private String method;
    private String remark;
    private String returnNo;
    private double dekouAmount;
    private double cashAmount;

    public String getInsertTime() {
        return insertTime;
    }

    public String getPurchaseNo() {
        return purchaseNo;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public double getFinalAmount() {
        return finalAmount;
    }

    public boolean isCredit() {
        return credit;
    }

    public double getCreditAmount() {
        return creditAmount;
    }

    public String getMethod() {
        return method;
    }

    public String getRemark() {
        return remark;
    }

    public String getReturnNo() {
        return returnNo;
    }

    public double getDekouAmount() {
        return dekouAmount;
    }

    public double getCashAmount() {
        return cashAmount;
    }
}
