/*
 * Holds one purchase-credit record for a wholesaler as a plain bean with getters and setters.
 * MainTradeLoanActivity receives an array of these from queryPurchaseCreditByStoreId and shows one
 * list row per record. It also passes the wholesaler ids and the outstanding amount from a record
 * to the detail screen.
 */
package com.lannoren.android.module.work.loan.dto;

import com.lannoren.android.net.DTOBaseObj;

public class DTOPurchaseCredit extends DTOBaseObj {

    private long wholesaleId;
    /**
     * The spelling of this name is kept as is; the list row shows it as the supplier name.
     */
    private String wholesaleNme;
    private long wholesaleCustomerId;
    /**
     * Shown as a money value in the first loan value cell of the row.
     */
    private double interestFreeLoan;
    private double outstandingAmount;
    private double interestBearingLoan;
    private double interestUnpaid;
    /**
     * Shown in the row's introduction text through TextUtil.getDoubleFormat.
     */
    private double loanRate;
    /**
     * Divided by 10000 before display, so 500000 appears as 50 followed by the ten-thousands unit.
     */
    private double freeLoan;

    public long getWholesaleId() {
        return wholesaleId;
    }

    public void setWholesaleId(long wholesaleId) {
        this.wholesaleId = wholesaleId;
    }

    public String getWholesaleNme() {
        return wholesaleNme;
    }

    public void setWholesaleNme(String wholesaleNme) {
        this.wholesaleNme = wholesaleNme;
    }

    public long getWholesaleCustomerId() {
        return wholesaleCustomerId;
    }

    public void setWholesaleCustomerId(long wholesaleCustomerId) {
        this.wholesaleCustomerId = wholesaleCustomerId;
    }

    public double getInterestFreeLoan() {
        return interestFreeLoan;
    }

    public void setInterestFreeLoan(double interestFreeLoan) {
        this.interestFreeLoan = interestFreeLoan;
    }

    public double getOutstandingAmount() {
        return outstandingAmount;
    }

    public void setOutstandingAmount(double outstandingAmount) {
        this.outstandingAmount = outstandingAmount;
    }

    public double getInterestBearingLoan() {
        return interestBearingLoan;
    }

    public void setInterestBearingLoan(double interestBearingLoan) {
        this.interestBearingLoan = interestBearingLoan;
    }

    public double getInterestUnpaid() {
        return interestUnpaid;
    }

    public void setInterestUnpaid(double interestUnpaid) {
        this.interestUnpaid = interestUnpaid;
    }

    public double getLoanRate() {
        return loanRate;
    }

    public void setLoanRate(double loanRate) {
        this.loanRate = loanRate;
    }

    public double getFreeLoan() {
        return freeLoan;
    }

    public void setFreeLoan(double freeLoan) {
        this.freeLoan = freeLoan;
    }
}
