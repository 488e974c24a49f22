/*
 * Pairs a delivery-list view, which receives a list of DeliverBean or an error text, with a
 * presenter that fetches deliveries by query date and integer type.
 */
package com.lannoren.android.module.work.analysis.reconciliation.presenter.contract;

import com.lannoren.android.module.work.analysis.model.DeliverBean;

import java.util.List;

public class DeliverContract {
    public interface View {
        void bindData(List<DeliverBean> deliverBeans);

        void onError(String error);
    }

    public interface Presenter {
        void fetchDelivers(String queryDate,int type);
    }
}
