/*
 * Loads today's sale orders and sale return orders page by page for an employee and date through
 * ReconciliationApi, with ten rows per page and one page counter per list. isLoadMore false
 * restarts a list at page 1. A non-empty page advances that list's counter and reaches the caller
 * with the total as tag. An empty page is reported through onResponseError with code 0 and the
 * all-loaded message, and server errors pass through as they are.
 */
package com.lannoren.android.module.work.analysis.reconciliation.module;

import com.lannoren.android.module.work.analysis.model.AmountInfo;
import com.lannoren.android.module.work.analysis.model.ResultAmountInfo;
import com.lannoren.android.module.work.analysis.model.ResultReturnBean;
import com.lannoren.android.module.work.analysis.reconciliation.rest.ReconciliationApi;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.utilities.CollectionUtil;
import com.nc.any800.model.ReturnInfo;

import java.util.List;

/**
 * <p/>
 * desc:销售管理
 */
public class SalesModule {
    private final int mPageSize;
    /**
     * Next sale-order page, starting at 1. For example, a refresh sets it to 1, and a non-empty
     * page 1 makes the next load-more ask for page 2.
     */
    private int mPageNum4Sale;
    /**
     * Independent of mPageNum4Sale, so the two lists can sit at different pages.
     */
    private int mPageNum4Return;

    public SalesModule() {
        mPageSize = 10;
        mPageNum4Sale = 1;
        mPageNum4Return = 1;
    }

    public void getSalesData(boolean isLoadMore, String empNo, String date, final RequestCallback<List<AmountInfo>> callback) {
        if (!isLoadMore) { //上拉加载更多时,在业务进行变化，此处不作变更
            mPageNum4Sale = 1;
        }
        ReconciliationApi.get().checkAccountSaleDetailTodaySaleOrder(mPageNum4Sale,
                mPageSize, empNo, date,
                new RequestCallback<ResultAmountInfo>() {
                    @Override
                    public void onSuccess(Object tag, ResultAmountInfo dto) {
                        // A null dto produces no callback at all.
                        if (dto != null) {
                            List<AmountInfo> li = dto.getResult();
                            if (CollectionUtil.isValidate(li)) {
                                // This is the only place the sale counter grows. Empty or failed
                                // pages leave it unchanged, so a repeated load-more asks for the
                                // same page.
                                mPageNum4Sale++;
                                callback.onSuccess(dto.getTotal(), li);
                            } else {
                                // End of data is signalled with code 0 here. The credit and member
                                // modules use -1 for the same case.
                                callback.onResponseError(0, "已经全部加载");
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
     * Same paging rules as getSalesData, applied to sale return orders with mPageNum4Return.
     */
    public void getReturnData(boolean isLoadMore, String empNo, String date, final RequestCallback<List<ReturnInfo>> callback) {
        if (!isLoadMore) {
            mPageNum4Return = 1;
        }
        ReconciliationApi.get().checkAccountSaleDetailTodayReturnOrder(
                mPageNum4Return, mPageSize, empNo, date, new RequestCallback<ResultReturnBean>() {
                    @Override
                    public void onSuccess(Object tag, ResultReturnBean dto) {
                        if (dto != null) {
                            List<ReturnInfo> li = dto.getResult();
                            // Advancing only on a non-empty list keeps the counter pointing at the
                            // first page not yet returned.
                            if (CollectionUtil.isValidate(li)) {
                                mPageNum4Return++;
                                callback.onSuccess(dto.getTotal(), li);
                            } else {
                                callback.onResponseError(0, "已经全部加载");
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
