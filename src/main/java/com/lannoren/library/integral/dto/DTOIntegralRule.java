/*
 * Holds the integral rule response: the rule list wrapped in cap, plus two store-wide count values
 * kept as Strings. IntegralRulePresenter reads all three and hands them to IntegralRuleView
 * without parsing the counts.
 */
package com.lannoren.library.integral.dto;

import com.lannoren.android.net.DTOBaseObj;

/***
 * 积分规则
 */
public class DTOIntegralRule extends DTOBaseObj {
    private String storeIntegralGoodsCountNmu;
    private String storeIntegralCustomerCountNmu;
    /**
     * If this is null, or the list inside it is null or empty, IntegralRulePresenter reports no
     * data instead of showing rules.
     */
    private DTOIntegralRuleList cap;

    public String getStoreIntegralGoodsCountNmu() {
        return storeIntegralGoodsCountNmu;
    }

    public void setStoreIntegralGoodsCountNmu(String storeIntegralGoodsCountNmu) {
        this.storeIntegralGoodsCountNmu = storeIntegralGoodsCountNmu;
    }

    public String getStoreIntegralCustomerCountNmu() {
        return storeIntegralCustomerCountNmu;
    }

    public void setStoreIntegralCustomerCountNmu(String storeIntegralCustomerCountNmu) {
        this.storeIntegralCustomerCountNmu = storeIntegralCustomerCountNmu;
    }

    public DTOIntegralRuleList getCap() {
        return cap;
    }

    public void setCap(DTOIntegralRuleList cap) {
        this.cap = cap;
    }
}
