/*
 * Holds one page of bill detail records in resultList, which stays null until it is set.
 */
package com.lannoren.android.bean.bill;

import java.io.Serializable;
import java.util.List;

/**
 * 账单明细分页结果
 */
public class DTOBillDetailList implements Serializable {
    private List<DTOBillDetail> resultList;

    public List<DTOBillDetail> getResultList() {
        return resultList;
    }

    public void setResultList(List<DTOBillDetail> resultList) {
        this.resultList = resultList;
    }
}
