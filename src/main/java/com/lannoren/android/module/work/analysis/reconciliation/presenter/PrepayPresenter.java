/*
 * Fetches the prepayment result for the current store and a date in one request and passes the
 * whole result object to the PrepayContract view. Paging is fixed at page 1 with up to 2000 rows.
 * A null result leaves the view as it was, and a server error goes to view.onError with its
 * message only.
 */
package com.lannoren.android.module.work.analysis.reconciliation.presenter;

import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.module.work.analysis.model.PrepayResultBean;
import com.lannoren.android.module.work.analysis.reconciliation.presenter.contract.PrepayContract;
import com.lannoren.android.module.work.analysis.reconciliation.rest.ReconciliationApi;
import com.lannoren.android.net.RequestCallback;

public class PrepayPresenter implements PrepayContract.Presenter {
    /**
     * Never changed, so each call requests the same first page.
     */
    private int pageNo = 1;
    private int pageSize = 2000;

    PrepayContract.View view;

    public PrepayPresenter(PrepayContract.View view) {
        this.view = view;
    }


    @Override
    public void fetchPrepays(String date) {
        ReconciliationApi.get()
                .getPreapyInfo(pageNo,
                        pageSize,
                        UserProfileService.getStoreId(),
                        date,
                        new RequestCallback<PrepayResultBean>() {
                            @Override
                            public void onSuccess(Object tag, PrepayResultBean dto) {
                                // A null result skips bindData, so the view keeps whatever it
                                // showed before.
                                if (dto != null) {
                                    view.bindData(dto);
                                }
                            }

                            @Override
                            public void onResponseError(int errorCode, String message) {
                                view.onError(message);
                            }
                        });
    }
}
