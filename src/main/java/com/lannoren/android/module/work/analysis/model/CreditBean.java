/*
 * A Serializable record of one customer's credit: the insert time, the customer name and the total
 * amount owed. All three fields are kept as strings.
 */
package com.lannoren.android.module.work.analysis.model;

import java.io.Serializable;

public class CreditBean implements Serializable{

    /**
     * Fixed version so that serialized instances keep matching this class.
     */
    private static final long serialVersionUID = 3057946422770006179L;
    private String insert_time;
    private String customer_nme;   //客户名
    /**
     * Kept as a String, so callers must parse it before doing arithmetic or sorting by value.
     */
    private String credit_amount;  // 欠款总金额

    public String getInsert_time() {
        return insert_time;
    }

    public void setInsert_time(String insert_time) {
        this.insert_time = insert_time;
    }

    public String getCustomer_nme() {
        return customer_nme;
    }

    public void setCustomer_nme(String customer_nme) {
        this.customer_nme = customer_nme;
    }

    public String getCredit_amount() {
        return credit_amount;
    }

    public void setCredit_amount(String credit_amount) {
        this.credit_amount = credit_amount;
    }
}
