/*
 * Loads the summary figures for ReconciliationImproveActivity through a ReconciliationModule and
 * binds them to the activity. Server errors reach onResponseError, which changes nothing on
 * screen.
 */
package com.lannoren.android.module.work.analysis.reconciliation.presenter;

import com.lannoren.android.module.work.analysis.model.ReconciliationSumInfo;
import com.lannoren.android.module.work.analysis.reconciliation.module.ReconciliationModule;
import com.lannoren.android.module.work.analysis.reconciliation.view.ReconciliationImproveActivity;
import com.lannoren.android.net.RequestCallback;

public class ReconciliationPresenter {
    private final ReconciliationModule reconciliationModule;
    /**
     * The activity receives the summary through bindData.
     */
    ReconciliationImproveActivity activity;
    public ReconciliationPresenter(ReconciliationImproveActivity activity) {
        this.activity = activity;
        reconciliationModule = new ReconciliationModule();

    }

    /**
     * empNo and date are passed straight to the module.
     */
    public void fetchBaseInfo(String empNo, String date) {
        reconciliationModule.getBaseInfo(empNo, date, new RequestCallback<ReconciliationSumInfo>() {
            @Override
            public void onSuccess(Object tag, ReconciliationSumInfo dto) {

                // ReconciliationModule filters out a null summary, so bindData always receives a
                // non-null value.
                activity.bindData(dto);
            }

            @Override
            public void onResponseError(int errorCode, String message) {

            }
        });
    }

}
