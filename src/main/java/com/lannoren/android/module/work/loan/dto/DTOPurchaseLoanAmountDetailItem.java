/*
 * One detail row with an integer opType, a time string and an amount.
 * PurchaseLoanAmountDetailAdapter turns opType into a label by reading its string array at opType
 * - 1.
 */
package com.lannoren.android.module.work.loan.dto;

import com.lannoren.android.bean.ext.DTOBaseObject;

/**
 * 进货贷额度明细的一行; opType: 1 借款, 2 还款, 3 利息, 4 退款
 */
public class DTOPurchaseLoanAmountDetailItem extends DTOBaseObject {
    private int opType;
    private String insertTime;
    private double amount;

    public int getOpType() {
        return opType;
    }

    public String getInsertTime() {
        return insertTime;
    }

    public double getAmount() {
        return amount;
    }
}
