/*
 * Wraps the list of purchase loan amount detail rows; getResultList returns null if no list was
 * set.
 */
package com.lannoren.android.module.work.loan.dto;

import com.lannoren.android.bean.ext.DTOBaseObject;
import java.util.List;

/**
 * 进货贷额度明细
 */
public class DTOPurchaseLoanAmountDetail extends DTOBaseObject {
    private List<DTOPurchaseLoanAmountDetailItem> resultList;

    public List<DTOPurchaseLoanAmountDetailItem> getResultList() {
        return resultList;
    }
}
