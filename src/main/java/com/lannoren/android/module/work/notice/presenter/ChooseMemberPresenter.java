/*
 * Runs the member-picking screen's three requests through RestApi and forwards results to the view
 * stored by attach. Crop names arrive as an array and reach the view as a list. Member pages pass
 * through unchanged, and the invitation outcome becomes a boolean.
 */
package com.lannoren.android.module.work.notice.presenter;

import com.lannoren.android.module.work.notice.DTONoticePagerWrapper;
import com.lannoren.android.module.work.notice.contract.ChooseMemberContract;
import com.lannoren.android.module.work.notice.dto.DTODeleteNotice;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.net.impl.RestApi;

import java.util.Arrays;

/**
 * 选择成员的presenter
 */

public class ChooseMemberPresenter implements ChooseMemberContract.Presenter {

    private ChooseMemberContract.View mView;

    public void attach(ChooseMemberContract.View view) {
        mView = view;
    }

    @Override
    public void getSecondLevelCropList() {
        RestApi.get().getSecondLevelCropList(new RequestCallback<String[]>() {
            @Override
            public void onSuccess(Object tag, String[] dto) {
                // Arrays.asList gives a fixed-size list backed by the array, so the view cannot
                // add or remove entries.
                mView.disposeCropList(Arrays.asList(dto));
            }

            @Override
            public void onResponseError(int responseCode, String errorMsg) {
                // 获取农作物列表失败，错误类型为1
                mView.onResponseError(1, errorMsg);
            }
        });
    }

    @Override
    public void getMemberList(String type, String id, int page) {
        RestApi.get().getMemberListBySearch(type, id, page, new RequestCallback<DTONoticePagerWrapper>() {
            @Override
            public void onSuccess(Object tag, DTONoticePagerWrapper dto) {
                // The paged wrapper is forwarded as received; the page number chosen by the caller
                // is not checked here.
                mView.disposeMemberList(dto);
            }

            @Override
            public void onResponseError(int responseCode, String errorMsg) {

            }
        });
    }

    @Override
    public void inviteContacts(String phones) {
        RestApi.get().inviteContacts(phones, new RequestCallback<DTODeleteNotice>() {
            @Override
            public void onSuccess(Object tag, DTODeleteNotice dto) {
                // Success only when the status string is exactly "1". Any other status, including
                // null, gives false.
                mView.disposeInviteResponse("1".equals(dto.getStatus()));
            }

            @Override
            public void onResponseError(int responseCode, String errorMsg) {
                // Request errors also report false, so the view handles one boolean for both
                // paths.
                mView.disposeInviteResponse(false);
            }
        });
    }
}
