/*
 * Describes one integral rule row: a trade amount, two category names, the integral accumulated
 * and a purchase-count trigger. IntegralRulePresenter passes lists of these to IntegralRuleView
 * exactly as they arrive.
 */
package com.lannoren.library.integral.dto;

import com.lannoren.android.net.DTOBaseObj;

public class DTOIntegralRuleItem extends DTOBaseObj {
    private double amount;//商品交易金额
    private String goodsCategory2name;//一级品类
    private String goodsCategoryName;//二级品类
    /**
     * The int fields stay 0 and the String fields stay null for any value never set. A view
     * showing these rows must allow for both.
     */
    private int integration;//累计积分
    private int integrationRulesTrigger;//购买数量

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getGoodsCategory2name() {
        return goodsCategory2name;
    }

    public void setGoodsCategory2name(String goodsCategory2name) {
        this.goodsCategory2name = goodsCategory2name;
    }

    public String getGoodsCategoryName() {
        return goodsCategoryName;
    }

    public void setGoodsCategoryName(String goodsCategoryName) {
        this.goodsCategoryName = goodsCategoryName;
    }

    public int getIntegration() {
        return integration;
    }

    public void setIntegration(int integration) {
        this.integration = integration;
    }

    public int getIntegrationRulesTrigger() {
        return integrationRulesTrigger;
    }

    public void setIntegrationRulesTrigger(int integrationRulesTrigger) {
        this.integrationRulesTrigger = integrationRulesTrigger;
    }
}
