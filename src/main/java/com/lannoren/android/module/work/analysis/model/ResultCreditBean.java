/*
 * One page of CreditBean rows, plus a total across all pages that can exceed the size of this
 * list.
 */
package com.lannoren.android.module.work.analysis.model;

import java.util.List;

/**
 * 赊账对账结果: 一页行和总数
 */
public class ResultCreditBean {
    private List<CreditBean> result;
    private int total;

    public List<CreditBean> getResult() {
        return result;
    }

    public int getTotal() {
        return total;
    }
}
