/*
 * Holds the sale-order and sale-return rows shown by SalesActivity, loading them through one
 * SalesModule whose page counters follow the isLoadMore flag passed here. A refresh empties the
 * matching list and hands it to its adapter before the request. Each non-empty page is appended
 * and the full list handed over again. End-of-data and server errors change nothing here.
 */
package com.lannoren.android.module.work.analysis.reconciliation.presenter;

import com.lannoren.android.module.work.analysis.model.AmountInfo;
import com.lannoren.android.module.work.analysis.reconciliation.module.SalesModule;
import com.lannoren.android.module.work.analysis.reconciliation.view.SalesActivity;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.utilities.CollectionUtil;
import com.nc.any800.model.ReturnInfo;

import java.util.ArrayList;
import java.util.List;

public class SalesPresenter {
    /**
     * Sale rows shown by amoAdapter, in the order their pages arrived.
     */
    public List<AmountInfo> amoList = new ArrayList<>();
    /**
     * Sale return rows shown by retAdapter, paged by the module's separate return counter.
     */
    public List<ReturnInfo> reList = new ArrayList<>();
    SalesActivity activity;
    /**
     * Created here, so its page counters start at 1 with each new presenter.
     */
    SalesModule salesModule;

    public SalesPresenter(SalesActivity activity) {
        this.activity = activity;
        salesModule = new SalesModule();
    }


    /**
     * storeId and queryDate are handed to the module as its empNo and date arguments.
     */
    public void fetchSales(final boolean isLoadMore, String storeId, String queryDate) {
        if (!isLoadMore) {
            amoList.clear();
            activity.amoAdapter.setAmoList(amoList);
        }
        salesModule.getSalesData(isLoadMore, storeId, queryDate, new RequestCallback<List<AmountInfo>>() {
            @Override
            public void onSuccess(Object tag, List<AmountInfo> dto) {
                // SalesModule calls onSuccess only with a non-empty list. A refresh clears the
                // previous rows before the request is sent.
                if (CollectionUtil.isValidate(dto)) {
                    if (!isLoadMore) {
                        // Cleared again when the new page arrives.
                        amoList.clear();
                    }
                    // Appending keeps earlier pages. After two full pages of ten, amoAdapter
                    // receives 20 rows.
                    for (int i = 0; i < dto.size(); i++) {
                        amoList.add(dto.get(i));
                    }
                    activity.amoAdapter.setAmoList(amoList);
                }
            }

            @Override
            public void onResponseError(int errorCode, String message) {
            }
        });
    }


    /**
     * retAdapter is set to type 0 here before each list hand-off. CreditPresenter sets type 1 on
     * its own adapter.
     */
    public void fetchSalesReturns(final boolean isLoadMore, String storeId, String date) {
        if (!isLoadMore) {
            reList.clear();
            activity.retAdapter.setType(0);
            activity.retAdapter.setReList(reList);
        }
        salesModule.getReturnData(isLoadMore, storeId, date, new RequestCallback<List<ReturnInfo>>() {
            @Override
            public void onSuccess(Object tag, List<ReturnInfo> dto) {
                if (CollectionUtil.isValidate(dto)) {
                    // As with sales, the return list is cleared before the request and again
                    // once a non-empty first page has come back.
                    if (!isLoadMore) {
                        reList.clear();
                    }
                    // Rows are appended in page order, so load-more results appear after those
                    // already shown.
                    for (int i = 0; i < dto.size(); i++) {
                        reList.add(dto.get(i));
                    }
                    activity.retAdapter.setType(0);
                    activity.retAdapter.setReList(reList);
                }
            }

            @Override
            public void onResponseError(int errorCode, String message) {
            }
        });

    }
}
