/*
 * Serializable record for one points-redemption order line, holding buyer, item, status and amount
 * fields through plain getters and setters, with no derived values.
 */
package com.lannoren.android.bean.ext.integration;

import java.io.Serializable;

/**
 * 积分兑换订单
 */
public class DTOIntegrationOrderDetail implements Serializable {
    /**
     * Numeric fields are primitives and read as 0 until set, so a zero id or count cannot be told
     * apart from a missing one.
     */
    private int id;
    private String createTimeV;
    private String userName;
    private String userPhoneNo;
    /**
     * status and statusV are set independently; nothing here keeps the int and the String
     * consistent.
     */
    private int status;
    private String statusV;
    private String itemImageUrl;
    private String itemName;
    /**
     * pointsSum and itemCount are stored as given; no field is computed from another, and
     * pointsSum is not checked against itemCount.
     */
    private int pointsSum;
    private int itemCount;
    /**
     * Binary double, so amounts such as 0.1 are not exact, and sums can show rounding: 0.1 + 0.2
     * gives 0.30000000000000004.
     */
    private double discountSum;
    private double settlementSum;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCreateTimeV() {
        return createTimeV;
    }

    public void setCreateTimeV(String createTimeV) {
        this.createTimeV = createTimeV;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhoneNo() {
        return userPhoneNo;
    }

    public void setUserPhoneNo(String userPhoneNo) {
        this.userPhoneNo = userPhoneNo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusV() {
        return statusV;
    }

    public void setStatusV(String statusV) {
        this.statusV = statusV;
    }

    public String getItemImageUrl() {
        return itemImageUrl;
    }

    public void setItemImageUrl(String itemImageUrl) {
        this.itemImageUrl = itemImageUrl;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public int getPointsSum() {
        return pointsSum;
    }

    public void setPointsSum(int pointsSum) {
        this.pointsSum = pointsSum;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public double getDiscountSum() {
        return discountSum;
    }

    public void setDiscountSum(double discountSum) {
        this.discountSum = discountSum;
    }

    public double getSettlementSum() {
        return settlementSum;
    }

    public void setSettlementSum(double settlementSum) {
        this.settlementSum = settlementSum;
    }
}
