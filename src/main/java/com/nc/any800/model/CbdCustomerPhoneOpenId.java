/*
 * Serializable record of a member's phone, name and amount, plus a select flag; every value except
 * the flag is text.
 */
package com.nc.any800.model;

import java.io.Serializable;

/** 会员手机号与微信绑定信息（接口返回） */
public class CbdCustomerPhoneOpenId implements Serializable {
    private String customer_phone;
    private String customer_nme;
    /**
     * Held as a String, so parse it before any arithmetic.
     */
    private String amount;
    /**
     * Defaults to false until setSelect is called.
     */
    private boolean select;

    public String getCustomer_phone() {
        return customer_phone;
    }

    public void setCustomer_phone(String customer_phone) {
        this.customer_phone = customer_phone;
    }

    public String getCustomer_nme() {
        return customer_nme;
    }

    public void setCustomer_nme(String customer_nme) {
        this.customer_nme = customer_nme;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
