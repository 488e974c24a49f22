/*
 * Pages through the list of members likely to be lost for a store and date. The next page number
 * is kept between calls, so repeated load-more requests move forward ten rows at a time.
 */
package com.lannoren.android.module.work.analysis.member.module;

import com.lannoren.android.module.work.analysis.member.rest.MemberApi;
import com.lannoren.android.module.work.analysis.model.Lost2PotentialMember;
import com.lannoren.android.module.work.analysis.model.Lost2PotentialMemberBean;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.utilities.CollectionUtil;

import java.util.List;

public class LostMemberModule {
    /**
     * Page to request next. It starts at 1 and advances only after a non-empty page.
     */
    private int mPageNum4Lost = 1;
    private final int mPageSize = 10;
    public LostMemberModule(){

    }

    public void getLostMembers(boolean isLoadMore, String storeId, String queryDate, final RequestCallback<List<Lost2PotentialMember>> callback){
        // A fresh load restarts at page 1. For example, after pages 1 and 2 the counter is 3, and
        // a refresh sends 1 again.
        if (!isLoadMore) {
            mPageNum4Lost = 1;
        }
        MemberApi.get().memberAnalyseMayLostMember(storeId, queryDate, mPageNum4Lost, mPageSize, new RequestCallback<Lost2PotentialMemberBean>() {
            @Override
            public void onSuccess(Object tag, Lost2PotentialMemberBean dto) {
                if(dto != null){
                    List<Lost2PotentialMember> li = dto.getResult();
                    // A null or empty page leaves the counter unchanged and does not reach the
                    // callback. The server total is passed on as the tag.
                    if (CollectionUtil.isValidate(li)) {
                        ++mPageNum4Lost;
                        callback.onSuccess(dto.getTotal(), li);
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
