/*
 * Wraps a list of TradeCommonBean items with no total count; the list is null unless it is filled.
 */
package com.lannoren.android.module.work.analysis.model;

import java.util.List;

/**
 * 交易分析的一组分项
 */
public class TradeCommonResultBean {
    private List<TradeCommonBean> result;

    public List<TradeCommonBean> getResult() {
        return result;
    }
}
