/*
 * Pairs a prescription id with a count. The class has only setters, and nothing in it reads the
 * fields.
 */
package com.lannoren.android.module.work.trade.salesorder.model;

/**
 * 零售单中的一个处方及份数
 */
public class RetailPrescription {
    private String prescriptionId;
    private int number;

    public void setPrescriptionId(String prescriptionId) {
        this.prescriptionId = prescriptionId;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
