/*
 * Serializable wrapper around a list of points-redemption order details.
 */
package com.lannoren.android.bean.ext.integration;

import java.io.Serializable;
import java.util.List;

/**
 * 积分兑换订单列表
 */
public class DTOIntegrationOrder implements Serializable {
    /**
     * Held by reference and null until set; setResults stores the caller's list without copying
     * it.
     */
    private List<DTOIntegrationOrderDetail> results;

    public List<DTOIntegrationOrderDetail> getResults() {
        return results;
    }

    public void setResults(List<DTOIntegrationOrderDetail> results) {
        this.results = results;
    }
}
