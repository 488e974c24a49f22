/*
 * Name and brand of one goods entry inside a rebate tier, read through getters only; each is null
 * when not provided.
 */
package com.lannoren.android.module.work.goods.goodsmanager;

import com.lannoren.android.bean.ext.DTOBaseObject;

/**
 * 返利档中的一个商品
 */
public class DTORebateItemGoods extends DTOBaseObject {
    private String goodsName;
    private String goodsBrand;

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsBrand() {
        return goodsBrand;
    }
}
