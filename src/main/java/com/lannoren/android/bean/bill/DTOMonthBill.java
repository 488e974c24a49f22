/*
 * Carries two amounts for a monthly bill, amountMonth and amount, as plain doubles that read 0.0
 * until they are set.
 */
package com.lannoren.android.bean.bill;

import java.io.Serializable;

/**
 * 月账单金额
 */
public class DTOMonthBill implements Serializable {
    private double amountMonth;
    private double amount;

    public double getAmountMonth() {
        return amountMonth;
    }

    public void setAmountMonth(double amountMonth) {
        this.amountMonth = amountMonth;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }
}
