/*
 * Defines the same view and presenter split for repayments: the presenter fetches by query date
 * string, and the view accepts the full RepayResultBean through bindData or an error message
 * through onError.
 */
package com.lannoren.android.module.work.analysis.reconciliation.presenter.contract;

import com.lannoren.android.module.work.analysis.model.RepayResultBean;

/**
 * 自收还款栏目契约类型
 */
public class RepayContract {

    public interface View{
        /**
         * 绑定数据
         * @param repayBean
         */
        void bindData(RepayResultBean repayBean);

        /**
         * 出错回调
         *
         * @param error
         */
        void onError(String error);
    }

    public interface Presenter {
        void fetchRepays(String queryDate);
    }
}
