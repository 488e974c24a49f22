/*
 * Read-only row of an undelivered order: customer, insert time, order number, final amount as a
 * double and vip as an int. With no setters, its fields are filled only by reflection.
 */
package com.lannoren.android.module.work.analysis.model;

/**
 * 未送货单的一行
 */
public class DeliverBean {
    private String customerName;
    private String insertTime;
    private String deliverNo;
    private double finalAmount;
    private int vip;

    public String getCustomerName() {
        return customerName;
    }

    public String getInsertTime() {
        return insertTime;
    }

    public String getDeliverNo() {
        return deliverNo;
    }

    public double getFinalAmount() {
        return finalAmount;
    }

    public int getVip() {
        return vip;
    }
}
