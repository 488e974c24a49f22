/*
 * Forwards the edit screen's requests to AuthorizationApi and turns each network result into a
 * call on the attached view. The store list is fetched for the user held by UserProfileService. A
 * save either succeeds, asks the user to confirm (error code 1020) or fails with the server
 * message. A delete reports only the string "success" or "fail". The view must be attached first,
 * because every callback uses mView.
 */
package com.lannoren.android.module.mine.authorization.presenter;

import com.lannoren.android.bean.ext.DTOStores;
import com.lannoren.android.bean.ext.integration.DTOAuthorizationAssistant;
import com.lannoren.android.bean.ext.integration.DTOUpdateAssistantResponse;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.module.mine.authorization.constract.AuthorizationEditContract;
import com.lannoren.android.module.mine.authorization.rest.AuthorizationApi;
import com.lannoren.android.net.RequestCallback;

public class AuthorizationEditPresenter implements AuthorizationEditContract.Presenter {
    /**
     * Set only by attachView. The callbacks read it when the response arrives, so a view attached
     * later receives the results of earlier requests.
     */
    private AuthorizationEditContract.View mView;

    @Override
    public void attachView(AuthorizationEditContract.View view) {
        this.mView = view;
    }

    /**
     * 查询绑定店铺信息网络请求
     */
    @Override
    public void fetchStoreList() {
        // Only the stores list inside DTOStores is forwarded to the view.
        AuthorizationApi.get().getStoreList(UserProfileService.getUserId(), new RequestCallback<DTOStores>() {
            @Override
            public void onSuccess(Object tag, DTOStores dto) {
                mView.showStoreList(dto.getStores());
            }

            // Errors are not reported, so the view gets no showStoreList call when the request
            // fails.
            @Override
            public void onResponseError(int errorCode, String message) {

            }
        });
    }

    /**
     * 保存账号信息网络请求
     *
     * @param assistantItem
     */
    @Override
    public void saveAssistant(DTOAuthorizationAssistant assistantItem) {
        AuthorizationApi.get().saveAssistant(assistantItem, new RequestCallback<DTOAuthorizationAssistant>() {
            @Override
            public void onSuccess(Object tag, DTOAuthorizationAssistant dto) {
                mView.onSaveResponseSuccess(dto);
            }

            @Override
            public void onResponseError(int errorCode, String message) {
                //错误码1020时询问是否继续
                if (errorCode == 1020) {
                    // Passes the attached view back to itself, which matches the View parameter
                    // the contract declares.
                    mView.showContinueDialog(mView);
                } else {
                    // Any error code other than 1020 goes to the generic failure callback with the
                    // server's message.
                    mView.onSaveResponseFail(message);
                }
            }
        });
    }

    /**
     * 删除一条信息数据
     *
     * @param clerkId
     */
    @Override
    public void deleteAssistant(long clerkId) {
        // Deletes by clerk id alone. The response DTO is not passed on to the view.
        AuthorizationApi.get().deleteAssistant(clerkId, new RequestCallback<DTOUpdateAssistantResponse>() {
            @Override
            public void onSuccess(Object tag, DTOUpdateAssistantResponse dto) {
                // The view tells the two outcomes apart by these exact strings, so changing them
                // here requires the same change in the view.
                mView.onDeleteAssistant("success");
            }

            @Override
            public void onResponseError(int errorCode, String message) {
                // Every error code maps to "fail", and the message is dropped.
                mView.onDeleteAssistant("fail");
            }
        });
    }
}
