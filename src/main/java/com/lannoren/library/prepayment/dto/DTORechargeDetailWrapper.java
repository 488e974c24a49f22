/*
 * Adds a store's recharge total and a list of DTORecharge entries to the fields inherited from
 * DTOBasePagerWrapper.
 */
package com.lannoren.library.prepayment.dto;

import java.util.List;

/**
 *  充值明细
 */

public class DTORechargeDetailWrapper extends DTOBasePagerWrapper {

    private double totalStoreRecharge;

    public double getTotalStoreRecharge() {
        return totalStoreRecharge;
    }

    public void setTotalStoreRecharge(double totalStoreRecharge) {
        this.totalStoreRecharge = totalStoreRecharge;
    }

    public List<DTORecharge> getDailyRecharge() {
        return dailyRecharge;
    }

    public void setDailyRecharge(List<DTORecharge> dailyRecharge) {
        this.dailyRecharge = dailyRecharge;
    }

    private List<DTORecharge> dailyRecharge;

    @Override
    public String toString() {
        return "DTORechargeDetailWrapper{" +
                "totalStoreRecharge=" + totalStoreRecharge +
                ", dailyRecharge=" + dailyRecharge +
                '}';
    }
}
