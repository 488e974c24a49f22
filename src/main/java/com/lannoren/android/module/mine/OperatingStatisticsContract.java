/*
 * Pairs the statistics screen with its presenter: the presenter fetches one month's statistics,
 * and the view shows the result or an error message.
 */
package com.lannoren.android.module.mine;

import com.lannoren.base.BasePresenter;
import com.lannoren.base.BaseView;

public interface OperatingStatisticsContract {

    interface View extends BaseView<Presenter> {
        void showStatistics(DTOOperatingStatistics statistics);
        void showError(String errorMessage);
    }

    interface Presenter extends BasePresenter {
        void getStatistics(String month);
    }

}
