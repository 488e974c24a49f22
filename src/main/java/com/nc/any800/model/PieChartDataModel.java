/*
 * Serializable pair of a goods name and its share per, both strings, so callers must parse per
 * before using it as a number.
 */
package com.nc.any800.model;

import java.io.Serializable;

/** 饼图数据项 */
public class PieChartDataModel implements Serializable {
    private String goodsname;
    private String per;

    public String getGoodsname() {
        return goodsname;
    }

    public void setGoodsname(String goodsname) {
        this.goodsname = goodsname;
    }

    public String getPer() {
        return per;
    }

    public void setPer(String per) {
        this.per = per;
    }
}
