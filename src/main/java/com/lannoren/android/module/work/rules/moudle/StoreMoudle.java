/*
 * Fetches the stores linked to the current user and reports them to the single callback given at
 * construction. fetchStoreList queries RestApi with the user id from UserProfileService. A
 * non-empty list is copied into mStores and passed to onStoreFetched. A null response, an empty
 * list or a request error each go to onFailed.
 */
package com.lannoren.android.module.work.rules.moudle;

import com.lannoren.android.bean.ext.DTOStores;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.net.impl.RestApi;
import com.nc.any800.model.DTOStoreInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 处理店铺的模型
 *
 */

public class StoreMoudle {
    private List<DTOStoreInfo> mStores;

    private onStoreFetchCallback onStoreFetchCallback;

    public interface onStoreFetchCallback {
        void onStoreFetched(List<DTOStoreInfo> mStores);

        void onFailed(String errorStr);
    }

    public StoreMoudle(StoreMoudle.onStoreFetchCallback onStoreFetchCallback) {
        this.onStoreFetchCallback = onStoreFetchCallback;
    }

    public void fetchStoreList() {
        RestApi.get().queryStoreByUser(UserProfileService.getUserId(), new RequestCallback<DTOStores>() {

            @Override
            public void onSuccess(Object tag, DTOStores dto) {

                // Having no stores is reported through onFailed with the no-stores message, not as
                // an empty success.
                if (dto == null || dto.getStores().size() == 0) {
                    onStoreFetchCallback.onFailed("没有门店");
                } else {
                    // Each fetch builds a fresh list, so a list handed out earlier is not changed
                    // by a later fetch.
                    mStores = new ArrayList<>();
                    mStores.addAll(dto.getStores());
                    onStoreFetchCallback.onStoreFetched(mStores);
                }
            }

            @Override
            public void onResponseError(int errorCode, String message) {
                onStoreFetchCallback.onFailed(message);
            }
        });
    }
}
