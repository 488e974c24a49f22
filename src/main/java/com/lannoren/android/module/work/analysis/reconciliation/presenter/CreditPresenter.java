/*
 * Holds the credit-order and credit-return rows shown by CreditActivity, loading them through one
 * CreditModule whose page counters follow the isLoadMore flag passed here. A refresh empties the
 * matching list and hands it to the adapter before asking for page 1. Each non-empty page is then
 * appended and the whole list handed to the adapter again. End-of-data and server errors arrive
 * through onResponseError, which leaves the lists and adapters untouched.
 */
package com.lannoren.android.module.work.analysis.reconciliation.presenter;

import com.lannoren.android.module.work.analysis.model.CreditBean;
import com.lannoren.android.module.work.analysis.reconciliation.module.CreditModule;
import com.lannoren.android.module.work.analysis.reconciliation.view.CreditActivity;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.utilities.CollectionUtil;
import com.nc.any800.model.ReturnInfo;

import java.util.ArrayList;
import java.util.List;

public class CreditPresenter {
    /**
     * These grow across load-more calls. A refresh clears them before its request is sent.
     */
    public List<CreditBean> crediList = new ArrayList<>();
    public List<ReturnInfo> reList = new ArrayList<>();
    /**
     * Supplies creditAdapter and retAdapter. Both are used on a refresh before the request is
     * sent, so they must exist before any fetch.
     */
    CreditActivity activity;
    /**
     * Created by this presenter, so its page counters last as long as the presenter does.
     */
    CreditModule creditModule;

    public CreditPresenter(CreditActivity activity) {
        this.activity = activity;
        creditModule = new CreditModule();
    }

    /**
     * storeId and queryDate are handed to the module as its empNo and date arguments.
     */
    public void fetchCredits(final boolean isLoadMore, String storeId, String queryDate) {
        if (!isLoadMore) {
            crediList.clear();
            activity.creditAdapter.setList(crediList);
        }
        creditModule.getCreditList(isLoadMore, storeId, queryDate, new RequestCallback<List<CreditBean>>() {
            @Override
            public void onSuccess(Object tag, List<CreditBean> dto) {
                // CreditModule calls onSuccess only with a non-empty list. A refresh clears the
                // previous rows before the request is sent.
                if (CollectionUtil.isValidate(dto)) {
                    if (!isLoadMore) {
                        // Cleared again when the new page arrives.
                        crediList.clear();
                    }
                    // Appending keeps earlier pages. After two pages of ten rows, the adapter
                    // receives 20 rows.
                    for (int i = 0; i < dto.size(); i++) {
                        crediList.add(dto.get(i));
                    }
                    activity.creditAdapter.setList(crediList);
                }
            }

            @Override
            public void onResponseError(int errorCode, String message) {

            }
        });
    }

    /**
     * Same flow for credit returns. retAdapter is set to type 1 each time, just before it is given
     * reList.
     */
    public void fetchCreditReturns(final boolean isLoadMore, String storeId, String queryDate) {
        if (!isLoadMore) {
            reList.clear();
            activity.retAdapter.setType(1);
            activity.retAdapter.setReList(reList);
        }
        creditModule.getCreditReturnList(isLoadMore, storeId, queryDate, new RequestCallback<List<ReturnInfo>>() {
            @Override
            public void onSuccess(Object tag, List<ReturnInfo> dto) {
                if (CollectionUtil.isValidate(dto)) {
                    if (!isLoadMore) {
                        reList.clear();
                    }
                    // The module only calls onSuccess with a non-empty list, so this loop always
                    // adds at least one row.
                    for (int i = 0; i < dto.size(); i++) {
                        reList.add(dto.get(i));
                    }
                    activity.retAdapter.setType(1);
                    activity.retAdapter.setReList(reList);
                }
            }

            @Override
            public void onResponseError(int errorCode, String message) {
            }
        });

    }
}
