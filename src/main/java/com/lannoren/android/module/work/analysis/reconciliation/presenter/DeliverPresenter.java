/*
 * Loads the day's delivery bills in a given status for the current store in a single request and
 * hands them to the DeliverContract view. It always asks for page 1 with up to 2000 rows, so there
 * is no load-more path. Each result replaces what the view showed, and a server error goes to
 * view.onError with its message.
 */
package com.lannoren.android.module.work.analysis.reconciliation.presenter;

import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.module.work.analysis.model.DeliverResultBean;
import com.lannoren.android.module.work.analysis.reconciliation.presenter.contract.DeliverContract;
import com.lannoren.android.module.work.analysis.reconciliation.rest.ReconciliationApi;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.utilities.CollectionUtil;

import java.util.Collections;

public class DeliverPresenter implements DeliverContract.Presenter {
    /**
     * Never changed after construction, so every call asks for the same first page.
     */
    private int pageNo = 1;
    /**
     * Upper bound on rows per call. Bills past the first 2000 are not requested.
     */
    private int pageSize = 2000;

    DeliverContract.View view;

    public DeliverPresenter(DeliverContract.View view) {
        this.view = view;
    }

    @Override
    public void fetchDelivers(String date, int fetchType) {
        ReconciliationApi.get()
                .getTodayDeliverBillByStatus(fetchType,
                        pageNo,
                        pageSize,
                        UserProfileService.getStoreId(),
                        date,
                        new RequestCallback<DeliverResultBean>() {
                            @Override
                            public void onSuccess(Object tag, DeliverResultBean dto) {
                                // A null or empty result binds an empty list, so the view clears
                                // what it showed before.
                                if (dto != null && CollectionUtil.isValidate(dto.getResult())) {
                                    view.bindData(dto.getResult());
                                } else {
                                    view.bindData(Collections.emptyList());
                                }
                            }

                            @Override
                            public void onResponseError(int errorCode, String message) {
                                // Only the message reaches the view; errorCode is not passed on.
                                view.onError(message);
                            }
                        });
    }


}
