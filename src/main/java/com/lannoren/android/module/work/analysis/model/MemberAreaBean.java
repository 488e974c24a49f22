/*
 * One page of MemberArea rows, plus a total across all pages that can be larger than this page's
 * list.
 */
package com.lannoren.android.module.work.analysis.model;

import java.util.List;

/**
 * 会员地区分析结果: 一页地区行和总数
 */
public class MemberAreaBean {
    private List<MemberArea> result;
    private int total;

    public List<MemberArea> getResult() {
        return result;
    }

    public int getTotal() {
        return total;
    }
}
