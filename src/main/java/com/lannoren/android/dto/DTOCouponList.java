package com.lannoren.android.dto;

import java.io.Serializable;
import java.util.List;

/**
 * 可用抵用券
 */
public class DTOCouponList implements Serializable {
    private int availableCount;
    private int bestChoice;
    private List<DTOCoupon> results;

    public int getAvailableCount() {
        return availableCount;
    }

    public void setAvailableCount(int availableCount) {
        this.availableCount = availableCount;
    }

    public int getBestChoice() {
        return bestChoice;
    }

    public void setBestChoice(int bestChoice) {
        this.bestChoice = bestChoice;
    }

    public List<DTOCoupon> getResults() {
        return results;
    }

    public void setResults(List<DTOCoupon> results) {
        this.results = results;
    }
}
