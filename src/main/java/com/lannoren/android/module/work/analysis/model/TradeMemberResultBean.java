/*
 * One page of TradeMemberBean rows, plus a total across all pages that can exceed the size of this
 * list.
 */
package com.lannoren.android.module.work.analysis.model;

import java.util.List;

/**
 * 交易会员排名结果: 一页行和总数
 */
public class TradeMemberResultBean {
    private List<TradeMemberBean> result;
    private int total;

    public List<TradeMemberBean> getResult() {
        return result;
    }

    public int getTotal() {
        return total;
    }
}
