/*
 * One page of AmountInfo rows, plus a total across all pages that can exceed the size of this
 * list.
 */
package com.lannoren.android.module.work.analysis.model;

import java.util.List;

/**
 * 销售对账结果: 一页行和总数
 */
public class ResultAmountInfo {
    private List<AmountInfo> result;
    private int total;

    public List<AmountInfo> getResult() {
        return result;
    }

    public int getTotal() {
        return total;
    }
}
