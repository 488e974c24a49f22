/*
 * Read-only order row holding only the order number and a double final amount. With no setters,
 * both fields are filled reflectively.
 */
package com.lannoren.android.module.work.analysis.model;

/**
 * 未送货订单的一行
 */
public class UnsendOrderBean {
    private String deliverNo;
    private double finalAmount;

    public String getDeliverNo() {
        return deliverNo;
    }

    public double getFinalAmount() {
        return finalAmount;
    }
}
