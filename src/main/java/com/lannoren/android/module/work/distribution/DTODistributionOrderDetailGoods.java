/*
 * One goods line in a distribution order: id, brand and name; nitrogen, phosphorus and potassium
 * contents as strings; packaging as a wrap count and unit; a spec; the sale price and quantity; an
 * image URL; and the content with its unit. It extends DTOBaseObject and, having no setters, is
 * filled only by reflection.
 */
package com.lannoren.android.module.work.distribution;

import com.lannoren.android.bean.ext.DTOBaseObject;

/**
 * 配送订单中的一个商品
 */
public class DTODistributionOrderDetailGoods extends DTOBaseObject {
    private int pid;
    private String nitrogen;
    private String phosphorus;
    private String potassium;
    private String goodsBrand;
    private String goodsName;
    private int wrapNum;
    private String goodsSpeci;
    private String speciUnit1;
    /**
     * Besides the free-text goodsSpeci, the spec is stored in three parts: a text unit, this
     * double and a second text unit.
     */
    private double speciNum;
    private String speciUnit2;
    private String wrapUnit;
    /**
     * salePrice and goodsNum are kept separately; this class does not compute a line total.
     */
    private double salePrice;
    private int goodsNum;
    private String imageUrl;
    private String contentUnit;
    private String content;

    public int getPid() {
        return pid;
    }

    public String getNitrogen() {
        return nitrogen;
    }

    public String getPhosphorus() {
        return phosphorus;
    }

    public String getPotassium() {
        return potassium;
    }

    public String getGoodsBrand() {
        return goodsBrand;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public int getWrapNum() {
        return wrapNum;
    }

    public String getGoodsSpeci() {
        return goodsSpeci;
    }

    public String getSpeciUnit1() {
        return speciUnit1;
    }

    public double getSpeciNum() {
        return speciNum;
    }

    public String getSpeciUnit2() {
        return speciUnit2;
    }

    public String getWrapUnit() {
        return wrapUnit;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getContentUnit() {
        return contentUnit;
    }

    public String getContent() {
        return content;
    }
}
