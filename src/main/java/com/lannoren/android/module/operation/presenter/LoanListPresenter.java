/*
 * Requests one page of the store's loan list, filtered by status and type, and passes the result
 * or error to the view together with the page number, so the view knows which page a reply belongs
 * to. create must be called before getLoanList, since mView is only set there.
 */
package com.lannoren.android.module.operation.presenter;

import android.support.annotation.NonNull;

import com.lannoren.android.bean.ext.DTOLoanList;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.module.operation.contract.LoanListContract;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.net.impl.RestApi;
import com.lannoren.android.widget.NDBListView;

import java.util.HashMap;
import java.util.Map;

/**
 * 融资列表
 */
public class LoanListPresenter implements LoanListContract.Presenter {

    private LoanListContract.View mView;

    public void create(@NonNull LoanListContract.View view) {
        this.mView = view;
    }

    @Override
    public void getLoanList(NDBListView listView, int status, int type, int pageNo, int pageSize) {

        // The store id is read from UserProfileService at call time and must parse as a long.
        // Status, type, page number and page size go into the request map unchanged.
        Map<String, Object> params = new HashMap<String, Object>();
        //门店ID
        params.put("storeId", Long.valueOf(UserProfileService.getStoreId()));
        params.put("status", status);
        params.put("type", type);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);

        RestApi.get().queryLoanList(params, new RequestCallback<DTOLoanList>() {
            @Override
            public void onSuccess(Object tag, DTOLoanList dto) {
                mView.onResponseSuccess(dto,pageNo);
            }

            @Override
            public void onResponseError(int errorCode, String message) {
                mView.onResponseError(errorCode,message,pageNo);
            }
        });
    }
}
