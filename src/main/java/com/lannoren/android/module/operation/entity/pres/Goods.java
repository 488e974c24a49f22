/*
 * Read-only holder for a product's brand and name. With no setters, its fields can only be filled
 * by reflection.
 */
package com.lannoren.android.module.operation.entity.pres;

/**
 * 处方详情里的一种商品。
 */
public class Goods {

    private String goodsBrand;
    private String goodsName;

    public String getGoodsBrand() {
        return goodsBrand;
    }

    public String getGoodsName() {
        return goodsName;
    }
}
