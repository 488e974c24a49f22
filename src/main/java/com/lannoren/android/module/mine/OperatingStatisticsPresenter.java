/*
 * Fetches operating statistics for a month through RestApi and hands the outcome to the view: a
 * successful response goes to showStatistics, an error message goes to showError.
 */
package com.lannoren.android.module.mine;

import com.lannoren.android.base.BaseHnPresenter;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.net.impl.RestApi;

public class OperatingStatisticsPresenter extends BaseHnPresenter<OperatingStatisticsContract.View> implements OperatingStatisticsContract.Presenter {

    public OperatingStatisticsPresenter(OperatingStatisticsContract.View view) {
        super(view);
    }

    @Override
    public void getStatistics(String month) {
        // The month string is passed on unchanged; the statistics screen sends values from its
        // realMonths list.
        RestApi.get().getOperatingStatistics(month, new RequestCallback<DTOOperatingStatistics>() {
            @Override
            public void onResponseError(int errorCode, String message) {
                mView.showError(message);
            }

            @Override
            public void onSuccess(Object tag, DTOOperatingStatistics dto) {
                mView.showStatistics(dto);
            }

        });
    }
}
