/*
 * Callbacks IntegralGoodsPresenter uses to deliver a page, an error, an empty reply or the
 * last-page signal.
 */
package com.lannoren.library.integral.view;

import com.lannoren.library.integral.dto.DTOIntegralGoodsItem;

import java.util.List;

public interface IntegralGoodsView {
    void showData(List<DTOIntegralGoodsItem> data);
    void errorInfo(int errorCode, String error);
    void noData();
    void loadFlish();
}
