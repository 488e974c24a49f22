/*
 * Fetches member planting-scale rows as an array and turns them into a list for the caller. The
 * tag passed along is the number of rows received.
 */
package com.lannoren.android.module.work.analysis.member.module;

import com.lannoren.android.module.work.analysis.member.rest.MemberApi;
import com.lannoren.android.module.work.analysis.model.MemberScale;
import com.lannoren.android.net.RequestCallback;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class MemberScaleModule {
    private int mPageNum4Scale = 1;
    private final int mPageSize = 10;
    public MemberScaleModule(){

    }
    public void fetchMemberScaleData(boolean isLoadMore,String storeId,String queryDate,final RequestCallback<List<MemberScale>> callback){
        if (!isLoadMore) {
            mPageNum4Scale = 1;
        }
        MemberApi.get().memberAnalyseMemberScale(storeId, queryDate, 0,mPageSize, new RequestCallback<MemberScale[]>() {
            @Override
            public void onSuccess(Object tag, MemberScale[] dto) {
                // A null or zero-length array produces no callback. Otherwise the elements are
                // copied in order, so three rows give a list of three and a tag of 3.
                if(dto != null && dto.length!=0){
                    List<MemberScale> li = new ArrayList<>();
                    for(int i= 0;i< dto.length;i++){
                        li.add(dto[i]);
                    }
                    callback.onSuccess(li.size(), li);
                }
            }

            @Override
            public void onResponseError(int errorCode, String message) {

            }
        });
    }
}
