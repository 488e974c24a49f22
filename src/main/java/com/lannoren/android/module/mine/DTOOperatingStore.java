/*
 * Exposes only getters; the fields stay null, 0 and 0.0 until something outside this class fills
 * them.
 */
package com.lannoren.android.module.mine;

/**
 * 经营统计里一个门店的本月数据。
 */
public class DTOOperatingStore {

    private String storeName;
    private int farmerTotal;
    private double monthTotalSales;

    public String getStoreName() {
        return storeName;
    }

    public int getFarmerTotal() {
        return farmerTotal;
    }

    public double getMonthTotalSales() {
        return monthTotalSales;
    }
}
