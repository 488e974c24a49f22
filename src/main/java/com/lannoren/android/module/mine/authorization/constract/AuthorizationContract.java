/*
 * Pairs the authorization list screen with its presenter. The view is handed to the presenter
 * through attachView, and fetchAssistantList must come after that, because the result is delivered
 * back through onAssistantListResponse.
 */
package com.lannoren.android.module.mine.authorization.constract;

import com.lannoren.android.bean.ext.integration.DTOAuthorizationAssistant;

import java.util.List;

/**
 * 账号授权界面presenter与view的调用关系
 */
public interface AuthorizationContract {

    interface View {
        /**
         * 没有授权管理数据时调用
         */
        void onEmptyView();

        /**
         * 返回管理数据时调用
         *
         * @param details
         */
        void onAssistantListResponse(List<DTOAuthorizationAssistant> details);
    }

    /**
     * The presenter holds the view passed to attachView and reports every result to it.
     */
    interface Presenter {
        /**
         * 绑定view
         *
         * @param view
         */
        void attachView(View view);

        /**
         * 有什么数据请求时调用
         */
        void fetchAssistantList();
    }

}
