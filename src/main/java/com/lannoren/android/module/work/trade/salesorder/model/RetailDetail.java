/*
 * Holds one line item of a retail order: the goods id, the quantity, the unit price and the line
 * amount, each stored exactly as set.
 */
package com.lannoren.android.module.work.trade.salesorder.model;

import com.lannoren.android.bean.ext.DTOBaseObject;

public class RetailDetail extends DTOBaseObject {

    private String goodsId;                /* 商品ID */
    /**
     * This amount is not derived from the other fields: setting retailNum to 2 and retailPrice to
     * 3.5 leaves it at 0.0 until setRetailAmount is called.
     */
    private double retailAmount;           /* 金额 */
    /**
     * The quantity is a double, so fractional quantities such as 1.5 are kept as given.
     */
    private double retailNum;          /* 销售数量 */
    private double retailPrice;      /* 销售单价 */

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public double getRetailAmount() {
        return retailAmount;
    }

    public void setRetailAmount(double retailAmount) {
        this.retailAmount = retailAmount;
    }

    public double getRetailNum() {
        return retailNum;
    }

    public void setRetailNum(double retailNum) {
        this.retailNum = retailNum;
    }

    public double getRetailPrice() {
        return retailPrice;
    }

    public void setRetailPrice(double retailPrice) {
        this.retailPrice = retailPrice;
    }
}
