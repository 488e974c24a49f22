/*
 * Holds the list of expiring goods. With no setter, result stays null unless it is filled by
 * reflection.
 */
package com.lannoren.android.module.work.analysis.goods;

import java.util.List;

/**
 * 即将过期的商品列表
 */
public class ExpiredGoodsResult {
    private List<ExpiredGoodsEntity> result;

    public List<ExpiredGoodsEntity> getResult() {
        return result;
    }
}
