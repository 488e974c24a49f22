/*
 * Defines the two sides of the delivery order screen. The presenter handles the picker's returned
 * result and the create and cancel requests. The view receives the chosen address and the success
 * message of each request.
 */
package com.lannoren.android.module.work.trade.deliveryorder;

import android.content.Intent;

import com.lannoren.android.module.work.trade.deliveryorder.model.DeliverOrderWrapper;
import com.lannoren.base.BasePresenter;
import com.lannoren.base.BaseView;

public class DeliveryOrderContract {

    /**
     * Implemented by DeliveryOrderPresenter, which reports success through the View methods below.
     */
    public interface Presenter extends BasePresenter {

        /**
         * 选择搜索的对象
         */
        void result(int requestCode, int resultCode, Intent data);

        /**
         * 创建配送单
         *
         * @param waper
         */
        void submit(DeliverOrderWrapper waper);

        /**
         * 撤销配送订单
         *
         * @param id
         */
        void cancel(String id, String deliveryId);
    }

    /**
     * Each method takes only display text, so the presenter decides the wording of the address and
     * of the success messages.
     */
    public interface View extends BaseView<Presenter> {

        /**
         * 显示地址和用户名
         */
        void showAddress(String address);

        /**
         * 显示提交结果
         */
        void showResultOK(String msg);

        /**
         * 显示撤销结果
         */
        void showCancelOK(String msg);

    }

}
