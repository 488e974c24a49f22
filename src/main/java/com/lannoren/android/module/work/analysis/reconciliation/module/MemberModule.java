/*
 * Pages through newly added members for a store and date via ReconciliationApi, ten per request.
 * One counter tracks the next page to ask for. A call without loadMore resets it to 1. A non-empty
 * result advances it and goes to the caller with the total as tag. An empty result is reported as
 * error -1 with the all-loaded message.
 */
package com.lannoren.android.module.work.analysis.reconciliation.module;

import com.lannoren.android.module.work.analysis.model.MemberBean;
import com.lannoren.android.module.work.analysis.model.ResultMemberBean;
import com.lannoren.android.module.work.analysis.reconciliation.rest.ReconciliationApi;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.utilities.CollectionUtil;

import java.util.List;

/**
 * <p/>
 * desc:会员管理
 */
public class MemberModule {
    private final int mPageSize;
    /**
     * Starts at 1. It is not advanced when a page comes back empty or fails, so the next load-more
     * retries that page.
     */
    private int mPageNum4Member;

    public MemberModule() {
        mPageSize = 10;
        mPageNum4Member = 1;
    }
    /**
     * storeId and querydate are passed to the API in the positions the other modules use for empNo
     * and date.
     */
    public void  getMembers(boolean loadMore,String storeId,String querydate,final RequestCallback<List<MemberBean>> callback){
        if (!loadMore) {
            mPageNum4Member = 1;
        }
        ReconciliationApi.
                get().
                checkAccountIncreasedMember(mPageNum4Member,
                        mPageSize,
                        storeId,
                        querydate,
                        new RequestCallback<ResultMemberBean>() {
                            @Override
                            public void onSuccess(Object tag, ResultMemberBean dto) {
                                // A null dto ends the request without calling either callback
                                // method.
                                if (dto != null) {
                                    List<MemberBean> li = dto.getResult();
                                    if(CollectionUtil.isValidate(li)){
                                        mPageNum4Member++;
                                        // Example: after a refresh, page 1 returns rows, the
                                        // counter becomes 2, and the caller gets the rows with the
                                        // total as tag.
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
