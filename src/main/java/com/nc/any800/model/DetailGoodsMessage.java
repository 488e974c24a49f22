/*
 * Serializable line for a selected product: identity and spec as text, quantity as int, two prices
 * as double, nitrogen, phosphorus and potassium as int, a content amount with its unit, and
 * several flags.
 */
package com.nc.any800.model;

import java.io.Serializable;

/** 已选商品的明细（数量、价格、养分含量） */
public class DetailGoodsMessage implements Serializable {
    private String goodsId;
    private String goodsBrand;
    private String goodsName;
    private String goodsSpec;
    /**
     * The setter stores any int, zero and negative values included.
     */
    private int goodsNumber;
    /**
     * Both prices are doubles, so sums can carry binary rounding; round them before showing.
     */
    private double outputSale;
    private double inputSale;
    /**
     * Nitrogen, phosphorus, potassium, content, contentUnit, goodsCategory and resale have getters
     * but no setters, so they keep their defaults on objects built with new and these setters
     * alone.
     */
    private int nitrogen;
    private int phosphorus;
    private int potassium;
    private double content;
    private String contentUnit;
    private String goodsCategory;
    /**
     * add and retailDetailId can be set but not read back through this class.
     */
    private boolean add;
    private boolean resale;
    private int rate;
    /**
     * Defaults to false until setSelected is called.
     */
    private boolean selected;
    private String retailDetailId;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsBrand() {
        return goodsBrand;
    }

    public void setGoodsBrand(String goodsBrand) {
        this.goodsBrand = goodsBrand;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsSpec() {
        return goodsSpec;
    }

    public void setGoodsSpec(String goodsSpec) {
        this.goodsSpec = goodsSpec;
    }

    public int getGoodsNumber() {
        return goodsNumber;
    }

    public void setGoodsNumber(int goodsNumber) {
        this.goodsNumber = goodsNumber;
    }

    public double getOutputSale() {
        return outputSale;
    }

    public void setOutputSale(double outputSale) {
        this.outputSale = outputSale;
    }

    public double getInputSale() {
        return inputSale;
    }

    public void setInputSale(double inputSale) {
        this.inputSale = inputSale;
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

    public double getContent() {
        return content;
    }

    public String getContentUnit() {
        return contentUnit;
    }

    public String getGoodsCategory() {
        return goodsCategory;
    }

    public void setAdd(boolean add) {
        this.add = add;
    }

    public boolean isResale() {
        return resale;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setRetailDetailId(String retailDetailId) {
        this.retailDetailId = retailDetailId;
    }
}
