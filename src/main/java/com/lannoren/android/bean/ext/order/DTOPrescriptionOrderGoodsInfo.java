/*
 * Serializable line item of a prescription order, with goods identity fields plus quantity and
 * money fields, all set and read through plain accessors.
 */
package com.lannoren.android.bean.ext.order;

import java.io.Serializable;

/**
 * 处方订单商品
 */
public class DTOPrescriptionOrderGoodsInfo implements Serializable {
    /**
     * Ids are Strings here and stay null until set.
     */
    private String detailId;
    private String goodsId;
    private String goodsName;
    private String goodsBrand;
    private String goodsSpeci;
    /**
     * retailNum, actRetailNum and returnNum are independent ints; nothing here checks that
     * returned or actual counts stay within retailNum.
     */
    private int retailNum;
    private int actRetailNum;
    /**
     * Price and amount are binary doubles, so values like 0.1 are not stored exactly.
     */
    private double retailPrice;
    private int returnNum;
    /**
     * retailAmount is stored, not computed: price 2.5 with retailNum 4 does not set it to 10.0.
     */
    private double retailAmount;

    public String getDetailId() {
        return detailId;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsBrand() {
        return goodsBrand;
    }

    public void setGoodsBrand(String goodsBrand) {
        this.goodsBrand = goodsBrand;
    }

    public String getGoodsSpeci() {
        return goodsSpeci;
    }

    public void setGoodsSpeci(String goodsSpeci) {
        this.goodsSpeci = goodsSpeci;
    }

    public int getRetailNum() {
        return retailNum;
    }

    public void setRetailNum(int retailNum) {
        this.retailNum = retailNum;
    }

    public int getActRetailNum() {
        return actRetailNum;
    }

    public void setActRetailNum(int actRetailNum) {
        this.actRetailNum = actRetailNum;
    }

    public double getRetailPrice() {
        return retailPrice;
    }

    public void setRetailPrice(double retailPrice) {
        this.retailPrice = retailPrice;
    }

    public int getReturnNum() {
        return returnNum;
    }

    public void setReturnNum(int returnNum) {
        this.returnNum = returnNum;
    }

    public double getRetailAmount() {
        return retailAmount;
    }

    public void setRetailAmount(double retailAmount) {
        this.retailAmount = retailAmount;
    }
}
