/*
 * Wraps a list of GoodsCommonBean category rows; the list is null when it has not been filled.
 */
package com.lannoren.android.module.work.analysis.model;

import java.util.List;

/**
 * 一类商品的分类行
 */
public class GoodsResultBean {
    private List<GoodsCommonBean> result;

    public List<GoodsCommonBean> getResult() {
        return result;
    }
}
