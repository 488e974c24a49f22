/*
 * Carries the summary that PrepaymentActivity reads: a total prepayment amount and two DTOSummary
 * lists, one of prepayments and one of recharges.
 */
package com.lannoren.library.prepayment.dto;

import com.lannoren.android.net.DTOBaseObj;

import java.util.List;

public class DTOPrePaymentSumary extends DTOBaseObj {

    private double totalPrepay;
    private List<DTOSummary> storePrepays;
    private List<DTOSummary> storeRecharges;

    public double getTotalPrepay() {
        return totalPrepay;
    }

    public void setTotalPrepay(double totalPrepay) {
        this.totalPrepay = totalPrepay;
    }

    /**
     * getStoreRepays and setStoreRepays read and write the storePrepays field, and toString labels
     * it storeRepays.
     */
    public List<DTOSummary> getStoreRepays() {
        return storePrepays;
    }

    public void setStoreRepays(List<DTOSummary> storeRepays) {
        this.storePrepays = storeRepays;
    }

    public List<DTOSummary> getStoreRecharges() {
        return storeRecharges;
    }

    public void setStoreRecharges(List<DTOSummary> storeRecharges) {
        this.storeRecharges = storeRecharges;
    }

    @Override
    public String toString() {
        return "DTOPrePaymentSumary{" +
                "totalPrepay=" + totalPrepay +
                ", storeRepays=" + storePrepays +
                ", storeRecharges=" + storeRecharges +
                '}';
    }
}
