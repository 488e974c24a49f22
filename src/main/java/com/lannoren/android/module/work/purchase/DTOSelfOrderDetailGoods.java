/*
 * Read-only goods line of a self-run purchase order: quantity, category, brand, name, spec and
 * price, plus content with its unit and nitrogen, phosphorus and potassium values.
 */
package com.lannoren.android.module.work.purchase;

import com.lannoren.android.bean.ext.DTOBaseObject;

/**
 * 自营进货单中的一个商品
 */
public class DTOSelfOrderDetailGoods extends DTOBaseObject {
    /**
     * A whole-number quantity, 0 when unset.
     */
    private int goodsNum;
    private String goodsCategory;
    /**
     * A double read together with contentUnit.
     */
    private double content;
    private int nitrogen;
    private int phosphorus;
    private int potassium;
    private String goodsBrand;
    private String goodsName;
    private String goodsSpeci;
    /**
     * Named goodsPrice here, where other goods types in this package tree use price or salePrice.
     */
    private double goodsPrice;
    private String contentUnit;

    public int getGoodsNum() {
        return goodsNum;
    }

    public String getGoodsCategory() {
        return goodsCategory;
    }

    public double getContent() {
        return content;
    }

    public int getNitrogen() {
        return nitrogen;
    }

    public int getPhosphorus() {
        return phosphorus;
    }

    public int getPotassium() {
        return potassium;
    }

    public String getGoodsBrand() {
        return goodsBrand;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsSpeci() {
        return goodsSpeci;
    }

    public double getGoodsPrice() {
        return goodsPrice;
    }

    public String getContentUnit() {
        return contentUnit;
    }
}
