/*
 * Lets a notice list screen ask its presenter for a user's notices in a store and delete one. It
 * gets back the list, an error message, or the deleted row's position with a message.
 */
package com.lannoren.android.module.work.notice.contract;

import com.lannoren.android.module.work.notice.dto.DTONoticeListItem;

import java.util.List;

/**
 * 通知的contract
 */

public interface NoticeListContract {

    interface View {
        void showNoticeList(List<DTONoticeListItem> list);

        void onResponseError(String message);

        void deleteSuccess(int position, String msg);
    }

    interface Presenter {
        void getNoticeList(String userId, String storeId);

        void deleteNotice(String messageId, int position);
    }
}
