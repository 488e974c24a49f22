/*
 * Callbacks IntegralRulePresenter uses to deliver a non-empty rule list with two store counts, an
 * error or an empty reply.
 */
package com.lannoren.library.integral.view;

import com.lannoren.library.integral.dto.DTOIntegralRuleItem;

import java.util.List;

public interface IntegralRuleView {
    void showDataInfo(List<DTOIntegralRuleItem> resultList, String storeIntegralGoodsCountNmu, String storeIntegralCustomerCountNmu);
    void errorInfo(int errorCode, String error);
    void noData();
}
