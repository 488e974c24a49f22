/*
 * One rebate tier, made of an integer rate, its id and the goods listed under it; getGoodCatList
 * returns null if no list was set.
 */
package com.lannoren.android.module.work.goods.goodsmanager;

import com.lannoren.android.bean.ext.DTOBaseObject;
import java.util.List;

/**
 * 一档返利比例和它包含的商品类型
 */
public class DTOGoodsRebateItem extends DTOBaseObject {
    private int rate;
    private long rateId;
    private List<DTORebateItemGoods> goodCatList;

    public int getRate() {
        return rate;
    }

    public long getRateId() {
        return rateId;
    }

    public List<DTORebateItemGoods> getGoodCatList() {
        return goodCatList;
    }
}
