/*
 * Fetches a store's integral rules in one request and hands the rule list and the two store counts
 * to an IntegralRuleView. No page state is kept; each getIntegralRuleInfo call sends an empty key
 * and page 0.
 */
package com.lannoren.library.integral.presenter;

import com.lannoren.android.net.RequestCallback;
import com.lannoren.library.integral.dto.DTOIntegralRule;
import com.lannoren.library.integral.dto.DTOIntegralRuleList;
import com.lannoren.library.integral.view.IntegralRuleView;
import com.lannoren.library.rest.PrePaymentRestApi;

public class IntegralRulePresenter {
    private IntegralRuleView mView;

    public IntegralRulePresenter(IntegralRuleView view) {
        this.mView = view;
    }

    /**
     * storeId must parse as a long; otherwise Long.parseLong throws NumberFormatException and no
     * request is sent.
     */
    public void getIntegralRuleInfo(String storeId) {
        PrePaymentRestApi.get().getGoodsAmountIntegralRules(Long.parseLong(storeId), "", 0, new RequestCallback<DTOIntegralRule>() {

            @Override
            public void onSuccess(Object tag, DTOIntegralRule dto) {
                // A missing level or a list of size 0 ends in noData, so showDataInfo only ever
                // receives a non-empty list.
                if (dto == null || dto.getCap() == null || dto.getCap().getResultList() == null || dto.getCap().getResultList().size() == 0) {
                    mView.noData();
                    return;
                }
                DTOIntegralRuleList dtoRuleList = dto.getCap();
                mView.showDataInfo(dtoRuleList.getResultList(), dto.getStoreIntegralGoodsCountNmu(), dto.getStoreIntegralCustomerCountNmu());
            }

            @Override
            public void onResponseError(int errorCode, String error) {
                mView.errorInfo(errorCode, error);
            }
        });
    }

}
