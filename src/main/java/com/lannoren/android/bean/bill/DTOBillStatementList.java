/*
 * Holds one page of bill statement records in resultList; the list is null until it is set.
 */
package com.lannoren.android.bean.bill;

import java.io.Serializable;
import java.util.List;

/**
 * 对账单分页结果
 */
public class DTOBillStatementList implements Serializable {
    private List<DTOBillStatement> resultList;

    public List<DTOBillStatement> getResultList() {
        return resultList;
    }

    public void setResultList(List<DTOBillStatement> resultList) {
        this.resultList = resultList;
    }
}
