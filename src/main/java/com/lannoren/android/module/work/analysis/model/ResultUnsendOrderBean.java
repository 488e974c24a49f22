/*
 * One page of UnsendOrderBean rows, plus a total across all pages that can exceed the size of this
 * list.
 */
package com.lannoren.android.module.work.analysis.model;

import java.util.List;

/**
 * 未送货订单结果: 一页行和总数
 */
public class ResultUnsendOrderBean {
    private List<UnsendOrderBean> result;
    private int total;

    public List<UnsendOrderBean> getResult() {
        return result;
    }

    public int getTotal() {
        return total;
    }
}
