/*
 * One page of MemberCrop rows, plus a total across all pages that can be larger than this page's
 * list.
 */
package com.lannoren.android.module.work.analysis.model;

import java.util.List;

/**
 * 会员作物分析结果: 一页作物行和总数
 */
public class MemberCropBean {
    private List<MemberCrop> result;
    private int total;

    public List<MemberCrop> getResult() {
        return result;
    }

    public int getTotal() {
        return total;
    }
}
