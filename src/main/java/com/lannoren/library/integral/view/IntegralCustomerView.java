/*
 * Callbacks through which IntegralCustomerPresenter delivers each loaded page, an error, an empty
 * reply or the end of paging.
 */
package com.lannoren.library.integral.view;

import com.lannoren.library.integral.dto.DTOIntegralCustomerItem;

import java.util.List;

public interface IntegralCustomerView {
    void showData(List<DTOIntegralCustomerItem> resultList);
    void errorInfo(int errorCode, String error);
    void noData();
    void loadFlish();
}
