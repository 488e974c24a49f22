/*
 * Loads the assistant accounts linked to the current user and gives them to the list view.
 * fetchAssistantList requests them through AuthorizationApi with the id from UserProfileService,
 * converts the array reply to a List on success and sends null on error. attachView must run
 * first, because both outcomes call mView.
 */
package com.lannoren.android.module.mine.authorization.presenter;

import com.lannoren.android.bean.ext.integration.DTOAuthorizationAssistant;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.module.mine.authorization.constract.AuthorizationContract;
import com.lannoren.android.module.mine.authorization.rest.AuthorizationApi;
import com.lannoren.android.net.RequestCallback;

import java.util.Arrays;
import java.util.List;

/**
 * 账号授权管理界面presenter
 */
public class AuthorizationPresenter implements AuthorizationContract.Presenter {

    /**
     * Set by attachView and read inside the asynchronous callbacks.
     */
    private AuthorizationContract.View mView;

    /**
     * 绑定view
     *
     * @param view
     */
    @Override
    public void attachView(AuthorizationContract.View view) {
        this.mView = view;
    }

    /**
     * 查询授权管理信息
     */
    @Override
    public void fetchAssistantList() {
        AuthorizationApi.get().getAuthorizationList(UserProfileService.getUserId(), new RequestCallback<DTOAuthorizationAssistant[]>() {
            @Override
            public void onSuccess(Object tag, DTOAuthorizationAssistant[] dto) {
                // Arrays.asList wraps the array in a fixed-size list backed by it. Callers can
                // replace elements but cannot add or remove them.
                List<DTOAuthorizationAssistant> list = Arrays.asList(dto);
                mView.onAssistantListResponse(list);
            }

            @Override
            public void onResponseError(int errorCode, String message) {
                // A failure reaches the view as a null list. onEmptyView is not called, so the
                // view must treat null as "no data".
                mView.onAssistantListResponse(null);
            }
        });
    }
}
