/*
 * Read-only record of one goods entry in goods management: id, name, brand, spec, sale price,
 * category, sale type, a content amount with its unit, and three integer nutrient values. It has
 * no setters and no constructor, so its fields are filled from outside this class. Unset strings
 * stay null and unset numbers stay 0.
 */
package com.lannoren.android.module.work.goods.goodsmanager;

import com.lannoren.android.bean.ext.DTOBaseObject;

/**
 * 商品管理列表的一个商品
 */
public class DTOGoodsManageItem extends DTOBaseObject {
    private String id;
    private String goods_name;
    private String goods_brand;
    private String goods_speci;
    private double output_sale;
    private String goods_category;
    private String saleType;
    private double content;
    private String contentUnit;
    /**
     * These three are ints, so they cannot hold fractional values.
     */
    private int nitrogen;
    private int phosphorus;
    private int potassium;

    public String getId() {
        return id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_brand() {
        return goods_brand;
    }

    public String getGoods_speci() {
        return goods_speci;
    }

    public double getOutput_sale() {
        return output_sale;
    }

    public String getGoods_category() {
        return goods_category;
    }

    public String getSaleType() {
        return saleType;
    }

    public double getContent() {
        return content;
    }

    public String getContentUnit() {
        return contentUnit;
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
}
