/*
 * Serializable refund entry of a name, an order name and a double refund that starts at 0.0; no
 * rounding is applied in this class.
 */
package com.nc.any800.model;

import java.io.Serializable;

/** 退单 */
public class ReturnOrder implements Serializable {
    private String name;
    private String orderName;
    private double refund;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public double getRefund() {
        return refund;
    }

    public void setRefund(double refund) {
        this.refund = refund;
    }
}
