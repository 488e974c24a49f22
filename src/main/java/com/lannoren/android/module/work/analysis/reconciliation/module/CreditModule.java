/*
 * Fetches credit-sale orders and credit return orders for an employee and date from
 * ReconciliationApi, one page at a time, with a separate page counter for each list. A caller
 * passes isLoadMore false to restart a list at page 1, or true to ask for the page after the last
 * non-empty one. Each server reply is unwrapped. A non-empty list goes to the caller's onSuccess
 * with the total as tag, an empty one becomes onResponseError with code -1, and server errors are
 * passed through unchanged.
 */
package com.lannoren.android.module.work.analysis.reconciliation.module;

import com.lannoren.android.module.work.analysis.model.CreditBean;
import com.lannoren.android.module.work.analysis.model.ResultCreditBean;
import com.lannoren.android.module.work.analysis.model.ResultReturnBean;
import com.lannoren.android.module.work.analysis.reconciliation.rest.ReconciliationApi;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.utilities.CollectionUtil;
import com.nc.any800.model.ReturnInfo;

import java.util.List;

/**
 * <p/>
 * desc:赊销管理
 */
public class CreditModule {

    /**
     * Rows asked for per request, fixed at 10 for both lists.
     */
    private final int mPageSize;
    /**
     * Next credit-order page to request, starting at 1. It rises only after a non-empty page
     * arrives, so once pages 1 and 2 have returned rows, a load-more asks for page 3.
     */
    private int mPageNum4Credit;
    /**
     * Kept apart from the credit counter, so paging through returns never moves the credit-order
     * position.
     */
    private int mPageNum4Return;

    public CreditModule() {
        mPageSize=10;
        mPageNum4Credit =1;
        mPageNum4Return=1;
    }

    public void getCreditList(boolean isLoadMore, String empNo, String date, final RequestCallback<List<CreditBean>> callback) {
        if (!isLoadMore){ //上拉加载更多时,在业务进行变化，此处不作变更
            mPageNum4Credit =1;
        }
        // The page number is read when the request is built, so the increment in onSuccess only
        // affects the next call.
        ReconciliationApi.get().checkAccountCreditDetailTodayCreditOrder(mPageNum4Credit,
                mPageSize,
                empNo,
                date,
                new RequestCallback<ResultCreditBean>() {
                    @Override
                    public void onSuccess(Object tag, ResultCreditBean dto) {
                        // A null dto reaches neither callback method, so the caller gets no reply
                        // for that request.
                        if (dto != null) {
                            List<CreditBean> li = dto.getResult();
                            if(CollectionUtil.isValidate(li)){
                                // Advanced only on a non-empty page, so an empty or failed page
                                // leaves the counter where it was and the next load-more asks for
                                // the same page again.
                                mPageNum4Credit++;
                                // The total count travels in the tag argument, not in the list.
                                callback.onSuccess(dto.getTotal(), li);
                            } else {
                                // An empty list is reported as error -1 with the all-loaded
                                // message, and this also happens on a refresh whose first page is
                                // empty.
                                callback.onResponseError(-1, "已经全部加载");
                            }
                        }
                    }

                    @Override
                    public void onResponseError(int errorCode, String message) {
                        callback.onResponseError(errorCode, message);
                    }
                });
    }

    /**
     * Same scheme as getCreditList, but for credit return orders and their own counter. A refresh
     * resets mPageNum4Return to 1, and each non-empty page advances it by one.
     */
    public void getCreditReturnList(boolean isLoadMore, String empNo, String date, final RequestCallback<List<ReturnInfo>> callback) {
        if (!isLoadMore){ //上拉加载更多时,在业务进行变化，此处不作变更
            mPageNum4Return =1;
        }
        ReconciliationApi.get().checkAccountCreditDetailTodayReturnOrder(mPageNum4Return,
                mPageSize, empNo, date, new RequestCallback<ResultReturnBean>() {
                    @Override
                    public void onSuccess(Object tag, ResultReturnBean dto) {
                        if (dto != null) {
                            List<ReturnInfo> li = dto.getResult();
                            // An empty page sends code -1 and leaves mPageNum4Return unchanged.
                            if(CollectionUtil.isValidate(li)){
                                mPageNum4Return++;
                                callback.onSuccess(dto.getTotal(), li);
                            } else {
                                callback.onResponseError(-1, "已经全部加载");
                            }
                        }
                    }

                    @Override
                    public void onResponseError(int errorCode, String message) {
                        callback.onResponseError(errorCode, message);
                    }
                });
    }
}
