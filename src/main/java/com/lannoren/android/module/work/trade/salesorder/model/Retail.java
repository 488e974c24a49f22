/*
 * Holds the header of a retail sale: totals, customer, store, payment method, delivery and status.
 * The final, credit and discount setters pass the value through TextUtil.doubleRound before
 * storing it, while the retail and prepay amounts are stored unchanged. validate checks only the
 * outstanding amount and the method.
 */
package com.lannoren.android.module.work.trade.salesorder.model;

import com.lannoren.android.bean.ext.DTOBaseObject;
import com.lannoren.android.utilities.TextUtil;

public class Retail extends DTOBaseObject {
    private double retailAmount;                           /* 合计金额 */
    private double discontAmount;                        /* 折扣金额 */
    private double prepayAmount;                       /* 本次实收 */
    private long farmCustomer;                        /* 客户ID */
    /**
     * Defaults to cash in full, so the method check in validate passes until setMethod changes it.
     */
    private String method = "现金全款";    /* 支付方式（现金全款、挂账（订金/全款）） */
    private double finalAmount;                        /* 本次欠款 */
    private String password;                           /* 营养包密码 */
    private double creditAmount;                      /* 欠款金额 */
    private long storeId;                             /* 门店id */
    private boolean deliver = false;                           /* 是否配送(订单状态) */
    private String deliverAddress;                           /* 配送地址 */
    private String status = "5";                   /* 订单状态 */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public double getPrepayAmount() {
        return prepayAmount;
    }

    public void setPrepayAmount(double prepayAmount) {
        this.prepayAmount = prepayAmount;
    }




    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public double getFinalAmount() {
        return finalAmount;
    }

    public void setFinalAmount(double finalAmount) {
        // The value is rounded before it is stored, so getFinalAmount and validate see the rounded
        // value and not the caller's raw number.
        this.finalAmount = TextUtil.doubleRound(finalAmount);
    }

    public boolean isDeliver() {
        return deliver;
    }

    public void setDeliver(boolean deliver) {
        this.deliver = deliver;
    }

    public double getCreditAmount() {
        return creditAmount;
    }

    public void setCreditAmount(double creditAmount) {
        this.creditAmount = TextUtil.doubleRound(creditAmount);
    }

    public double getDiscontAmount() {
        return discontAmount;
    }

    public void setDiscontAmount(double discontAmount) {
        this.discontAmount = TextUtil.doubleRound(discontAmount);
    }

    public double getRetailAmount() {
        return retailAmount;
    }

    public void setRetailAmount(double retailAmount) {
        // Unlike the discount, final and credit amounts, this value is stored without rounding.
        this.retailAmount = retailAmount;
    }

    public long getStoreId() {
        return storeId;
    }

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }

    public long getFarmCustomer() {
        return farmCustomer;
    }

    public void setFarmCustomer(long farmCustomer) {
        this.farmCustomer = farmCustomer;
    }


    public String getDeliverAddress() {
        return deliverAddress;
    }

    public void setDeliverAddress(String deliverAddress) {
        this.deliverAddress = deliverAddress;
    }
    /*不可为负*/
    public boolean validate() {
        // Returns false for a negative final amount or an empty method. For example, finalAmount 0
        // with the default method passes, and -5.0 fails. If the method was set to null, this line
        // throws a NullPointerException instead of returning false.
        return finalAmount >= 0 && method.length() > 0;
    }
}
