/*
 * Pages through undelivered orders for an employee and date via ReconciliationApi, ten per
 * request, tracking the next page in one counter that a refresh resets to 1. A non-empty result
 * advances the counter and is passed on with the total as tag. Server errors are relayed
 * unchanged.
 */
package com.lannoren.android.module.work.analysis.reconciliation.module;

import com.lannoren.android.module.work.analysis.model.ResultUnsendOrderBean;
import com.lannoren.android.module.work.analysis.model.UnsendOrderBean;
import com.lannoren.android.module.work.analysis.reconciliation.rest.ReconciliationApi;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.utilities.CollectionUtil;

import java.util.List;

/**
 * <p/>
 * desc:未送达订单
 */
public class UnsendOrderModule {

    private final int mPageSize;
    /**
     * Starts at 1, and is greater than 1 only after at least one non-empty page has arrived since
     * the last reset.
     */
    private int mPageNum4Order;

    public UnsendOrderModule() {
        mPageSize = 10;
        mPageNum4Order = 1;
    }

    public void fetchUnsendOrder(boolean isLoadMore, String empNo, String date, final RequestCallback<List<UnsendOrderBean>> callback) {
        if (!isLoadMore) { //上拉加载更多时,在业务进行变化，此处不作变更
            mPageNum4Order = 1;
        }

        ReconciliationApi.get().compareAccountForUnsendOrder(mPageNum4Order, mPageSize, empNo, date, new RequestCallback<ResultUnsendOrderBean>() {
            @Override
            public void onSuccess(Object tag, ResultUnsendOrderBean dto) {
                // A null dto and an empty list both lead to the else branch below.
                List<UnsendOrderBean> li = dto != null ? dto.getResult() : null;
                if (dto != null && CollectionUtil.isValidate(li)) {
                    mPageNum4Order++;
                    callback.onSuccess(dto.getTotal(), li);
                } else if (mPageNum4Order > 1) {
                    callback.onResponseError(0, "已经全部加载");
                }
            }

            @Override
            public void onResponseError(int errorCode, String message) {
                callback.onResponseError(errorCode, message);
            }
        });
    }
}
