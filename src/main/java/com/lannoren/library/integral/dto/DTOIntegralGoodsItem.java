/*
 * Carries one integral goods entry: a condition amount, goods name, specification, brand, purchase
 * count, the integral it earns and a type code. The type code says whether the entry is
 * amount-based or goods-based. The class only holds values through getters and setters.
 * IntegralGoodsView receives lists of these from IntegralGoodsPresenter.
 */
package com.lannoren.library.integral.dto;

import com.lannoren.android.net.DTOBaseObj;

public class DTOIntegralGoodsItem extends DTOBaseObj {
    /**
     * These are the codes for integrationType. Because they are Strings, compare them with equals;
     * for example "0".equals(item.getIntegrationType()) marks an amount-based entry.
     */
    public static final String MONEY_TYPE = "0";//金额
    public static final String GOODS_TYPE = "1";//商品

    private double amount;//条件金额
    private String goodsName;//商品名
    private String goodsSpeci;//规格，单位,品种
    /**
     * Any int field that is never set stays 0, and any unset String stays null.
     */
    private int goodsVarietyNum;//购买数量
    private int integration;//积分
    private String integrationType;//积分类型，0，金额，1，商品
    private String goodsBrand;//品牌

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsSpeci() {
        return goodsSpeci;
    }

    public void setGoodsSpeci(String goodsSpeci) {
        this.goodsSpeci = goodsSpeci;
    }

    public int getGoodsVarietyNum() {
        return goodsVarietyNum;
    }

    public void setGoodsVarietyNum(int goodsVarietyNum) {
        this.goodsVarietyNum = goodsVarietyNum;
    }

    public int getIntegration() {
        return integration;
    }

    public void setIntegration(int integration) {
        this.integration = integration;
    }

    public String getIntegrationType() {
        return integrationType;
    }

    public void setIntegrationType(String integrationType) {
        this.integrationType = integrationType;
    }

    public String getGoodsBrand() {
        return goodsBrand;
    }

    public void setGoodsBrand(String goodsBrand) {
        this.goodsBrand = goodsBrand;
    }
}
