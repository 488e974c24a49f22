/*
 * One page of ReturnInfo slips, used for both returns and repayments, plus a total across all
 * pages that can exceed this list's size.
 */
package com.lannoren.android.module.work.analysis.model;

import com.nc.any800.model.ReturnInfo;
import java.util.List;

/**
 * 退货/还款对账结果: 一页行和总数
 */
public class ResultReturnBean {
    private List<ReturnInfo> result;
    private int total;

    public List<ReturnInfo> getResult() {
        return result;
    }

    public int getTotal() {
        return total;
    }
}
