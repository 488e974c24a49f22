package com.lannoren.android.module.recharge;

import android.content.Context;

import com.lannoren.android.bean.ext.integration.RechargeRuleInterface;
import com.lannoren.android.paylibrary.PayEnum;
import com.lannoren.android.paylibrary.RechargeEnum;
import com.lannoren.base.BasePresenter;
import com.lannoren.base.BaseView;

import java.util.List;

/**
 * contract
 */
public class RechargeContract {

    /**
     * view
     */
    public interface View extends BaseView<Presenter> {

        /**
         * show data
         *
         * @param rechargeRules list data
         */
        void showRechargeRule(List<RechargeRuleInterface> rechargeRules);

        /**
         * total amount text
         *
         * @param value text
         */
        void showTotalAmount(String value);

        /**
         * 创建订单成功
         *
         * @param orderNumber 服务流水号
         */
        void createOrderSuccess(String orderNumber);

        /**
         * 创建订单失败
         *
         * @param e
         */
        void createOrderFailure(String e);

        /**
         * 支付成功
         *
         * @param orderNumber 服务流水号
         */
        void paySuccess(String orderNumber);

        /**
         * 支付失败
         *
         * @param orderNumber
         */
        void payFailure(String orderNumber, String orderId);

        /**
         * 支付中
         *
         * @param orderNumber
         */
        void payConfirm(String orderNumber);

        /**
         * 获取余额返回
         *
         * @param balance 余额金额
         */
        void walletBalance(double balance);
    }

    /**
     * presenter
     */
    public interface Presenter extends BasePresenter {

        /**
         * get data
         *
         * @param typeEnum enum
         */
        void getData(RechargeEnum typeEnum);

        /**
         * 创建订单
         *
         * @param typeEnum    充值类型 enum
         * @param payEnum     支付方式 enum
         * @param selectRules 选择的充值规则 对象
         */
        void createOrder(RechargeEnum typeEnum, PayEnum payEnum, RechargeRuleInterface selectRules);

        /**
         * 支付
         *
         * @param context  context
         * @param orderNo  order id
         * @param payEnum  payEnum
         * @param typeEnum typeEnum
         */
        void payAction(Context context, String orderNo, PayEnum payEnum, RechargeEnum typeEnum);

        /**
         * wallet
         *
         * @param typeEnum enum
         */
        void getWalletData(RechargeEnum typeEnum);
    }
}
