/*
 * Serializable goods line for printing: name, spec and the number delivered, each set and read
 * through plain accessors.
 */
package com.lannoren.android.bean.orderprint;

import java.io.Serializable;

/**
 * 打印的订单商品
 */
public class PrintOrderGood implements Serializable {
    private String goodsName;
    private String goodsSpec;
    /**
     * Primitive int, so an unset count reads as 0.
     */
    private int deliverNum;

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

    public int getDeliverNum() {
        return deliverNum;
    }

    public void setDeliverNum(int deliverNum) {
        this.deliverNum = deliverNum;
    }
}
