/*
 * Serializable holder for one goods item near expiry: name, specification, component and validity
 * time as strings, plus a day count as an int. The goods screen appends these from each page of
 * the expiring-goods query into the list its adapter shows.
 */
package com.lannoren.android.module.work.analysis.goods;

import java.io.Serializable;

public class ExpiredGoodsEntity implements Serializable{

    private String goodsSpeci;
    private String validityTime;
    private String goodsComponent;
    private String goodsName;
    /**
     * Is 0 when the response or caller never sets it, because it is a primitive int.
     */
    private int validityDay;

    public String getGoodsSpeci() {
        return goodsSpeci;
    }

    public void setGoodsSpeci(String goodsSpeci) {
        this.goodsSpeci = goodsSpeci;
    }

    public String getValidityTime() {
        return validityTime;
    }

    public void setValidityTime(String validityTime) {
        this.validityTime = validityTime;
    }

    public String getGoodsComponent() {
        return goodsComponent;
    }

    public void setGoodsComponent(String goodsComponent) {
        this.goodsComponent = goodsComponent;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public int getValidityDay() {
        return validityDay;
    }

    public void setValidityDay(int validityDay) {
        this.validityDay = validityDay;
    }
}
