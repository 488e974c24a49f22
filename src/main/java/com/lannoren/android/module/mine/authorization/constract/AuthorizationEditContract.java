/*
 * Defines the calls between the authorization create/edit screen and its presenter. The view
 * registers through attachView, then asks for a save, the store list or a delete. Each outcome
 * comes back through one of the view callbacks, including the confirmation request that interrupts
 * a save.
 */
package com.lannoren.android.module.mine.authorization.constract;

import com.lannoren.android.bean.ext.integration.DTOAuthorizationAssistant;
import com.nc.any800.model.DTOStoreInfo;

import java.util.List;

/**
 * The presenter passes results back only through the View methods declared here, so both sides
 * must change together.
 */
public interface AuthorizationEditContract {

    /**
     * Inside this interface, "View" means AuthorizationEditContract.View and not the Android
     * widget class. This also applies to the parameter of showContinueDialog.
     */
    interface View {
        /**
         * 保存网络请求成功回调
         *
         * @param response
         */
        void onSaveResponseSuccess(DTOAuthorizationAssistant response);


        /**
         * 保存时需确认是否继续的回调
         *
         */
        public void showContinueDialog(View view);

        /**
         * 保存网络请求失败回调
         *
         * @param msg
         */
        void onSaveResponseFail(String msg);

        /**
         * 显示店铺列表
         *
         */
        void showStoreList(List<DTOStoreInfo> stores);

        /**
         * 删除用户回调
         *
         * @param result
         */
        void onDeleteAssistant(String result);
    }

    /**
     * attachView must be called before any request method, because every response is reported to
     * the attached view.
     */
    interface Presenter {

        void attachView(View view);

        /**
         * 请求保存网络接口，抽象为一个方法
         *
         * @param dto
         */
        void saveAssistant(DTOAuthorizationAssistant dto);

        /**
         * 查询绑定店铺信息
         *
         */
        void fetchStoreList();

        /**
         * 刪除賬號數據
         *
         * @param clerkId
         */
        void deleteAssistant(long clerkId);
    }
}
