/*
 * Loads the per-customer integral list one page at a time for one store and pushes each result to
 * an IntegralCustomerView. refreshData resets the page counter to 1 before loading. Each
 * successful load advances the counter, so repeated loadData calls walk forward through the pages.
 */
package com.lannoren.library.integral.presenter;

import com.lannoren.android.net.RequestCallback;
import com.lannoren.library.integral.dto.DTOIntegralCustomer;
import com.lannoren.library.integral.view.IntegralCustomerView;
import com.lannoren.library.rest.PrePaymentRestApi;

public class IntegralCustomerPresenter {
    private IntegralCustomerView mView;
    private String mStoreId;
    private int pageNo = 1;
    /**
     * pageSize is never sent with the request; it only detects the last page. For example, a reply
     * of 9 rows is under 15, so loadFlish is called, and pageNo still advances.
     */
    private int pageSize = 15;

    public IntegralCustomerPresenter(IntegralCustomerView view, String storeId) {
        this.mView = view;
        this.mStoreId = storeId;
    }

    public void refreshData(String key) {
        pageNo = 1;
        loadData(key);
    }

    /**
     * 获取个人积分表
     *
     * @param key
     */
    public void loadData(String key) {
        // Long.parseLong throws NumberFormatException when the store id is null or not numeric, so
        // no request is sent.
        PrePaymentRestApi.get().getIntegralObject(Long.parseLong(mStoreId), key, pageNo, new RequestCallback<DTOIntegralCustomer>() {
            @Override
            public void onSuccess(Object tag, DTOIntegralCustomer dto) {
                if (dto == null || dto.getResultList() == null) {
                    mView.noData();
                    return;
                }
                mView.showData(dto.getResultList());
                if (dto.getResultList().size() < pageSize) {
                    mView.loadFlish();
                }
                pageNo++;
            }

            @Override
            public void onResponseError(int errorCode, String error) {
                // An error leaves pageNo unchanged, so the next loadData asks for the same page
                // again.
                mView.errorInfo(errorCode, error);
            }
        });
    }

}
