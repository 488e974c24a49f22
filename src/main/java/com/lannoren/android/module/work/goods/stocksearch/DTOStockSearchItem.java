/*
 * One stock search row: id, name, brand, spec and an integer stock count, exposed through getters
 * only. StockSearchAdapter shows brand and name joined, then the spec and the count; a missing
 * count reads as 0.
 */
package com.lannoren.android.module.work.goods.stocksearch;

import com.lannoren.android.bean.ext.DTOBaseObject;

/**
 * 库存查询的一个商品
 */
public class DTOStockSearchItem extends DTOBaseObject {
    private String id;
    private String goodsName;
    private String goodsBrand;
    private String goodsSpeci;
    private int stockNum;

    public String getId() {
        return id;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsBrand() {
        return goodsBrand;
    }

    public String getGoodsSpeci() {
        return goodsSpeci;
    }

    public int getStockNum() {
        return stockNum;
    }
}
