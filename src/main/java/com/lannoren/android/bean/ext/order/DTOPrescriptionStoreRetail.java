/*
 * Serializable set of three double amounts for a prescription order, each set and read on its own.
 */
package com.lannoren.android.bean.ext.order;

import java.io.Serializable;

/**
 * 处方订单金额
 */
public class DTOPrescriptionStoreRetail implements Serializable {
    private double retailAmount;
    private double creditAmount;
    /**
     * finalAmount is stored as given; no relation to retailAmount or creditAmount is computed or
     * checked here.
     */
    private double finalAmount;

    public double getRetailAmount() {
        return retailAmount;
    }

    public void setRetailAmount(double retailAmount) {
        this.retailAmount = retailAmount;
    }

    public double getCreditAmount() {
        return creditAmount;
    }

    public void setCreditAmount(double creditAmount) {
        this.creditAmount = creditAmount;
    }

    public double getFinalAmount() {
        return finalAmount;
    }

    public void setFinalAmount(double finalAmount) {
        this.finalAmount = finalAmount;
    }
}
