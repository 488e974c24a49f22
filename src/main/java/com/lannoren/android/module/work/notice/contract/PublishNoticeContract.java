/*
 * Connects the publish screen to a presenter whose two methods take the same recipients, title,
 * body, images and attached goods. They send these to a publish endpoint or a pending-notice
 * endpoint. The view is told of success with two strings, or of failure with one.
 */
package com.lannoren.android.module.work.notice.contract;

import com.lannoren.android.module.work.notice.dto.DTONoticeGoodsItem;

import java.util.List;

/**
 * 发布通告的contract
 */

public interface PublishNoticeContract {

    interface View {
        void publishSuccess(String message, String msg);
        void onFail(String message);

        void publishFail(String message);
    }

    interface Presenter {
        void publishNotice(String reSendId, List<String> contacts, String title, String
                content, List<String> imgList, List<DTONoticeGoodsItem> goodsList);

        void generatePendingNotice(String reSendId, List<String> contacts, String title, String
                content, List<String> imgList, List<DTONoticeGoodsItem> goodsList);
    }
}
