/*
 * Turns the publish screen's inputs into one flat parameter map and posts it through RestApi,
 * either to publishNotice or to generatePendingNotice. Both methods build the same map: user and
 * store ids from UserProfileService, an empty summary, the title and body, and comma-joined
 * contacts, images and ids. Only publishNotice reports its outcome to the view stored by attach.
 */
package com.lannoren.android.module.work.notice.presenter;

import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.module.work.notice.contract.PublishNoticeContract;
import com.lannoren.android.module.work.notice.dto.DTODeleteNotice;
import com.lannoren.android.module.work.notice.dto.DTONoticeGoodsItem;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.net.impl.RestApi;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发布通告的presenter
 */

public class PublishNoticePresenter implements PublishNoticeContract.Presenter {

    private PublishNoticeContract.View mView;

    public void attach(PublishNoticeContract.View view) {
        mView = view;
    }

    @Override
    public void publishNotice(String reSendId, List<String> contacts, String title, String
            content, List<String> imgList, List<DTONoticeGoodsItem> goodsList) {

        Map<String, Object> params = new HashMap<>();
        params.put("userid", UserProfileService.getUserId());
        params.put("storeId", UserProfileService.getStoreId());
        params.put("summary", "");
        params.put("reSendId", reSendId);
        // Every contact gets a trailing comma, so ["a","b"] becomes "a,b,". An empty list gives
        // "".
        StringBuffer contactList = new StringBuffer();
        for (int i = 0; i < contacts.size(); i++) {
            contactList.append(contacts.get(i) + ",");
        }
        params.put("contacts", contactList.toString());
        params.put("mainbody", content);
        params.put("title", title);

        // A single image yields an empty imgUrl; otherwise every entry but the last is joined. For
        // example, ["u1","u2","u3"] gives "u1,u2,", and an empty list also gives "".
        if (imgList.size() == 1) {
            params.put("imgUrl", "");
        } else {
            StringBuilder sb2 = new StringBuilder();
            for (int i = 0; i < imgList.size() - 1; i++) {
                sb2.append(imgList.get(i) + ",");
            }
            params.put("imgUrl", sb2.toString());
        }

        StringBuilder goodsSb = new StringBuilder();
        StringBuilder pressSb = new StringBuilder();
        // Items split by type: 0 goes to goodIds and any other type to prescriptionIds, each with
        // a trailing comma. A null or empty goodsList sends both keys as "".
        if (goodsList != null && goodsList.size() > 0) {
            for (DTONoticeGoodsItem item : goodsList) {
                if (item.getType() == 0) {
                    goodsSb.append(item.getGoodsId() + ",");
                } else {
                    pressSb.append(item.getGoodsId() + ",");
                }
            }
        }
        params.put("goodIds", goodsSb.toString());
        params.put("prescriptionIds", pressSb.toString());
        RestApi.get().publishNotice(params, new RequestCallback<DTODeleteNotice>() {
            @Override
            public void onSuccess(Object tag, DTODeleteNotice dto) {
                // The view receives the server's success field as its first argument and the
                // server message as its second.
                mView.publishSuccess(dto.getSuccess(), dto.getMsg());
            }

            @Override
            public void onResponseError(int responseCode, String errorMsg) {
                // Only the error text is passed on; responseCode is dropped.
                mView.publishFail(errorMsg);
            }
        });
    }

    @Override
    public void generatePendingNotice(String reSendId, List<String> contacts, String title, String
            content, List<String> imgList, List<DTONoticeGoodsItem> goodsList) {
        // Builds the same map as publishNotice, key for key, so a change to the request format
        // must be made in both methods.
        Map<String, Object> params = new HashMap<>();
        params.put("userid", UserProfileService.getUserId());
        params.put("storeId", UserProfileService.getStoreId());
        params.put("summary", "");
        params.put("reSendId", reSendId);
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < contacts.size(); i++) {
            sb.append(contacts.get(i) + ",");
        }
        params.put("contacts", sb.toString());
        params.put("mainbody", content);
        params.put("title", title);

        // The image rule is the same as in publishNotice: one image gives "", and otherwise the
        // last entry is left out.
        if (imgList.size() == 1) {
            params.put("imgUrl", "");
        } else {
            StringBuffer sb2 = new StringBuffer();
            for (int i = 0; i < imgList.size() - 1; i++) {
                sb2.append(imgList.get(i) + ",");
            }
            params.put("imgUrl", sb2.toString());
        }

        StringBuilder goodsSb = new StringBuilder();
        StringBuilder pressSb = new StringBuilder();
        if (goodsList != null && goodsList.size() > 0) {
            for (DTONoticeGoodsItem item : goodsList) {
                if (item.getType() == 0) {
                    goodsSb.append(item.getGoodsId() + ",");
                } else {
                    pressSb.append(item.getGoodsId() + ",");
                }
            }
        }
        params.put("goodIds", goodsSb.toString());
        params.put("prescriptionIds", pressSb.toString());
        // Sent to the pending-notice endpoint; neither callback reaches the view.
        RestApi.get().generatePendingNotice(params, new RequestCallback<DTODeleteNotice>() {
            @Override
            public void onSuccess(Object tag, DTODeleteNotice dto) {

            }

            @Override
            public void onResponseError(int responseCode, String errorMsg) {

            }
        });
    }
}
