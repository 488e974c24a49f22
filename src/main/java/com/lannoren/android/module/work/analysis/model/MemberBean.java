/*
 * A plain record of one member's address, name, phone number and amount. All four are stored as
 * strings and exposed through getters and setters named after the fields.
 */
package com.lannoren.android.module.work.analysis.model;

public class MemberBean {

    private String address;   // 地址
    private String customer_nme; // 名称
    private String customer_phone; // 手机号
    /**
     * The amount is a String, so any sum or comparison must parse it first.
     */
    private String amount;  //金额

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCustomer_nme() {
        return customer_nme;
    }

    public void setCustomer_nme(String customer_nme) {
        this.customer_nme = customer_nme;
    }

    public String getCustomer_phone() {
        return customer_phone;
    }

    public void setCustomer_phone(String customer_phone) {
        this.customer_phone = customer_phone;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
