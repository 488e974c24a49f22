/*
 * Fetches member planting-area rows page by page for a store and date. Its own page counter
 * advances after each non-empty page, and the rows and the server total are passed to the caller.
 */
package com.lannoren.android.module.work.analysis.member.module;

import com.lannoren.android.module.work.analysis.member.rest.MemberApi;
import com.lannoren.android.module.work.analysis.model.MemberArea;
import com.lannoren.android.module.work.analysis.model.MemberAreaBean;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.utilities.CollectionUtil;

import java.util.List;

@Deprecated
public class MemberAreaModule {

    private int mPageNum4Area = 1;
    private final int mPageSize = 10;
    public MemberAreaModule(){

    }

    public void fetchMemberAreaData(boolean isLoadMore,String storeId,String queryDate,final RequestCallback<List<MemberArea>> callback){
        // When isLoadMore is false, the counter goes back to 1, so the next request starts from
        // the first page.
        if (!isLoadMore) {
            mPageNum4Area = 1;
        }
        MemberApi.get().memberAnalyseMemberArea(storeId, queryDate, mPageNum4Area, mPageSize, new RequestCallback<MemberAreaBean>() {
            @Override
            public void onSuccess(Object tag, MemberAreaBean dto) {
                if(dto != null){
                    List<MemberArea> li = dto.getResult();
                    // Only a non-null list that CollectionUtil.isValidate accepts moves the
                    // counter forward. Otherwise the next call asks for the same page again.
                    if (CollectionUtil.isValidate(li)) {
                        ++mPageNum4Area;
                        callback.onSuccess(dto.getTotal(), li);
                    }
                }
            }

            @Override
            public void onResponseError(int errorCode, String message) {

            }
        });
    }
}
