/*
 * One page of MemberBean rows, plus a total across all pages that can exceed the size of this
 * list.
 */
package com.lannoren.android.module.work.analysis.model;

import java.util.List;

/**
 * 新增会员对账结果: 一页行和总数
 */
public class ResultMemberBean {
    private List<MemberBean> result;
    private int total;

    public List<MemberBean> getResult() {
        return result;
    }

    public int getTotal() {
        return total;
    }
}
