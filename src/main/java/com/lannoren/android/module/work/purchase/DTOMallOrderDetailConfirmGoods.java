/*
 * Collects one goods line for confirming receipt of a mall order. It has setters and no getters,
 * so the code here only writes it; fields never set keep Java defaults, null for strings and 0 for
 * numbers.
 */
package com.lannoren.android.module.work.purchase;

import com.lannoren.android.bean.ext.DTOBaseObject;

/**
 * 确认收货时提交的一个商品
 */
public class DTOMallOrderDetailConfirmGoods extends DTOBaseObject {
    private String registrationNo;
    private String goodsBrand;
    private String goodsName;
    private String goodsCategory;
    private String goodsSpeci;
    /**
     * inputSale and outputSale are separate doubles, each set on its own.
     */
    private double inputSale;
    private double outputSale;
    private String companyName;
    /**
     * goodsNum and goodsWrapNum are separate integer counts; setting one leaves the other
     * unchanged.
     */
    private int goodsNum;
    private int goodsWrapNum;

    public void setRegistrationNo(String registrationNo) {
        this.registrationNo = registrationNo;
    }

    public void setGoodsBrand(String goodsBrand) {
        this.goodsBrand = goodsBrand;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsCategory(String goodsCategory) {
        this.goodsCategory = goodsCategory;
    }

    public void setGoodsSpeci(String goodsSpeci) {
        this.goodsSpeci = goodsSpeci;
    }

    public void setInputSale(double inputSale) {
        this.inputSale = inputSale;
    }

    public void setOutputSale(double outputSale) {
        this.outputSale = outputSale;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }

    public void setGoodsWrapNum(int goodsWrapNum) {
        this.goodsWrapNum = goodsWrapNum;
    }
}
