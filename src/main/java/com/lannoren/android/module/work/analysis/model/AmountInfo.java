/*
 * Holds one retail record's final amount together with its retail number and time. Getters and
 * setters follow the underscored field names.
 */
package com.lannoren.android.module.work.analysis.model;

public class AmountInfo {

    /**
     * Stored as a double, so sums of amounts carry binary floating-point rounding.
     */
    private double final_amount;
    private String retail_no;
    private String retailtime;

    public double getFinal_amount() {
        return final_amount;
    }

    public void setFinal_amount(double final_amount) {
        this.final_amount = final_amount;
    }

    public String getRetail_no() {
        return retail_no;
    }

    public void setRetail_no(String retail_no) {
        this.retail_no = retail_no;
    }

    public String getRetailtime() {
        return retailtime;
    }

    public void setRetailtime(String retailtime) {
        this.retailtime = retailtime;
    }
}
