/*
 * Fetches member planting-crop rows page by page for a store and date. Its own page counter
 * advances after each non-empty page, and the rows and the server total are passed to the caller.
 */
package com.lannoren.android.module.work.analysis.member.module;

import com.lannoren.android.module.work.analysis.member.rest.MemberApi;
import com.lannoren.android.module.work.analysis.model.MemberCrop;
import com.lannoren.android.module.work.analysis.model.MemberCropBean;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.utilities.CollectionUtil;

import java.util.List;

@Deprecated
public class MemberCropModule {
    private int mPageNum4Crop = 1;
    private final int mPageSize = 10;
    public MemberCropModule(){

    }
    public void fetchMemberCropData(boolean isLoadMore,String storeId,String queryDate,final RequestCallback<List<MemberCrop>> callback){
        // When isLoadMore is false, the counter goes back to 1, so the next request starts from
        // the first page.
        if (!isLoadMore) {
            mPageNum4Crop = 1;
        }
        MemberApi.get().memberAnalyseMemberCrop(storeId, queryDate, mPageNum4Crop, mPageSize, new RequestCallback<MemberCropBean>() {
            @Override
            public void onSuccess(Object tag, MemberCropBean dto) {
                if(dto != null){
                    List<MemberCrop> li = dto.getResult();
                    // Only a non-null list that CollectionUtil.isValidate accepts moves the
                    // counter forward. Otherwise the next call asks for the same page again.
                    if (CollectionUtil.isValidate(li)) {
                        ++mPageNum4Crop;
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
