package com.lannoren.android.dto;

import java.io.Serializable;
import java.util.List;

/**
 * 可用抵用券
 */
public class DTOCouponList implements Serializable {
    private List<DTOCoupon> results;

    /** The coupons usable on the order's amount last set on them (DTOCoupon.setRetailAmount): those with a deduction. */
    public int getAvailableCount() {
        int count = 0;
        for (DTOCoupon coupon : results) {
            if (coupon.getRetDiscountAmount() > 0) {
                count++;
            }
        }
        return count;
    }

    /** The largest deduction among them. */
    public double getBestChoice() {
        double best = 0;
        for (DTOCoupon coupon : results) {
            best = Math.max(best, coupon.getRetDiscountAmount());
        }
        return best;
    }

    public List<DTOCoupon> getResults() {
        return results;
    }

    public void setResults(List<DTOCoupon> results) {
        this.results = results;
    }
}
