/*
 * Fetches the repayment result for the current store and a query date in one request and hands the
 * whole result object to the RepayContract view. It always asks for page 1 with up to 2000 rows. A
 * null result is skipped, and server errors go to view.onError with the message only.
 */
package com.lannoren.android.module.work.analysis.reconciliation.presenter;

import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.module.work.analysis.model.RepayResultBean;
import com.lannoren.android.module.work.analysis.reconciliation.presenter.contract.RepayContract;
import com.lannoren.android.module.work.analysis.reconciliation.rest.ReconciliationApi;
import com.lannoren.android.net.RequestCallback;

public class RepayPresenter implements RepayContract.Presenter {
    /**
     * Constant first page, since there is no load-more path here.
     */
    private int pageNo = 1;
    private int pageSize = 2000;

    RepayContract.View view;

    public RepayPresenter(RepayContract.View view) {
        this.view = view;
    }

    @Override
    public void fetchRepays(String queryDate) {
        ReconciliationApi.get()
                .getRepaymentInfo(pageNo,
                        pageSize,
                        UserProfileService.getStoreId(),
                        queryDate,
                        new RequestCallback<RepayResultBean>() {
                            @Override
                            public void onSuccess(Object tag, RepayResultBean dto) {
                                // Skipping a null result leaves the view showing its earlier data.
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
