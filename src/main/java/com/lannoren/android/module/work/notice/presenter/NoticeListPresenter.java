/*
 * Loads and deletes notices for the list screen, turning RestApi results into calls on the view
 * stored by attach. The list always reaches the view as a fresh, modifiable ArrayList. A delete
 * reports back the row position it was called with.
 */
package com.lannoren.android.module.work.notice.presenter;

import com.lannoren.android.module.work.notice.contract.NoticeListContract;
import com.lannoren.android.module.work.notice.dto.DTODeleteNotice;
import com.lannoren.android.module.work.notice.dto.DTONoticeListItem;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.net.impl.RestApi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 通知的presenter
 */

public class NoticeListPresenter implements NoticeListContract.Presenter {

    private NoticeListContract.View mView;

    public void attach(NoticeListContract.View view) {
        mView = view;
    }

    @Override
    public void getNoticeList(String userId, String storeId) {
        RestApi.get().getNoticeList(userId, storeId, new RequestCallback<DTONoticeListItem[]>() {
            @Override
            public void onSuccess(Object tag, DTONoticeListItem[] dto) {
                // A null or empty array yields an empty list, so showNoticeList never receives
                // null.
                List<DTONoticeListItem> list = new ArrayList<>();
                if (dto != null && dto.length > 0) {
                    list.addAll(Arrays.asList(dto));
                }
                mView.showNoticeList(list);
            }

            @Override
            public void onResponseError(int responseCode, String errorMsg) {
                // Only the message is forwarded; the response code is dropped.
                mView.onResponseError(errorMsg);
            }
        });
    }

    @Override
    public void deleteNotice(String messageId, final int position) {
        RestApi.get().deleteNotice(messageId, new RequestCallback<DTODeleteNotice>() {
            @Override
            public void onSuccess(Object tag, DTODeleteNotice dto) {
                // Only a success value of exactly "ok" counts, and getSuccess must be non-null
                // here. Any other value sends the server message to onResponseError instead.
                if (dto.getSuccess().equals("ok")) {
                    mView.deleteSuccess(position, dto.getMsg());
                } else {
                    mView.onResponseError(dto.getMsg());
                }
            }

            @Override
            public void onResponseError(int responseCode, String errorMsg) {
                mView.onResponseError(errorMsg);
            }
        });
    }
}
