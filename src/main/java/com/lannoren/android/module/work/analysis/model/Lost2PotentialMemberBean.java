/*
 * Paged result: result holds one page of rows, while total counts the rows across all pages, so it
 * can exceed the page's size.
 */
package com.lannoren.android.module.work.analysis.model;

import java.util.List;

/**
 * 可能流失会员结果: 一页行和总数
 */
public class Lost2PotentialMemberBean {
    private List<Lost2PotentialMember> result;
    private int total;

    public List<Lost2PotentialMember> getResult() {
        return result;
    }

    public int getTotal() {
        return total;
    }
}
