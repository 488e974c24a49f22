/*
 * Defines the view and presenter pair for prepayments: the presenter fetches by query date string,
 * and the view accepts either the whole PrepayResultBean through bindData or an error message
 * through onError.
 */
package com.lannoren.android.module.work.analysis.reconciliation.presenter.contract;

import com.lannoren.android.module.work.analysis.model.PrepayResultBean;

/**
 * 自收预付契约类型
 */
public class PrepayContract {
    public interface View{
        /**
         * 绑定数据
         * @param prepayResultBean
         */
        void bindData(PrepayResultBean prepayResultBean);

        /**
         * 出错回调
         *
         * @param error
         */
        void onError(String error);
    }
    public interface Presenter{

        void fetchPrepays(String queryDate);
    }
}
