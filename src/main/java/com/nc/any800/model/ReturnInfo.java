/*
 * Return record of number, time and amount; it offers getters only, and return_amount is 0.0 until
 * filled.
 */
package com.nc.any800.model;

import java.io.Serializable;

/** 退货记录（对账列表的一行） */
public class ReturnInfo implements Serializable {
    private String return_no;
    private String returntime;
    private double return_amount;

    public String getReturn_no() {
        return return_no;
    }

    public String getReturntime() {
        return returntime;
    }

    public double getReturn_amount() {
        return return_amount;
    }
}
