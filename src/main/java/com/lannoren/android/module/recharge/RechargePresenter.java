/*
 * Routes each recharge request for points, SMS credits or wallet balance to the matching loader or
 * order creator, and reports every result through the inherited mView. getData fills the view with
 * a current total and a list of purchasable rules. createOrder sends the chosen rule's amount to
 * the server and hands the returned order id to createOrderSuccess. payAction then passes that id
 * to PayAPI and relays the payment outcome. Points data is read locally from the profile and
 * system config, while SMS and wallet data arrive asynchronously through RestApi callbacks.
 */
package com.lannoren.android.module.recharge;

import android.app.Activity;
import android.content.Context;

import com.lannoren.android.base.BaseHnPresenter;
import com.lannoren.android.bean.ext.DTOStoreSMS;
import com.lannoren.android.bean.ext.DTOWallet;
import com.lannoren.android.bean.ext.integration.DTORechargeRule;
import com.lannoren.android.bean.ext.integration.RechargeRuleInterface;
import com.lannoren.android.bean.ext.pay.DTOPayInfo;
import com.lannoren.android.core.NDBApplication;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.manager.SystemConfigManager;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.net.impl.RestApi;
import com.lannoren.android.paylibrary.PayAPI;
import com.lannoren.android.paylibrary.PayEnum;
import com.lannoren.android.paylibrary.RechargeEnum;
import com.lannoren.android.utilities.ToastUtil;
import com.nc.any800.utils.DoubleUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RechargePresenter extends BaseHnPresenter<RechargeContract.View> implements
        RechargeContract.Presenter {
    public RechargePresenter(RechargeContract.View view) {
        super(view);
    }

    @Override
    public void getData(RechargeEnum orderType) {
        // Picks the loader by order type. A type other than the three handled leaves the view
        // untouched, and a null type throws from equals.
        if (orderType.equals(RechargeEnum.INTEGRAL)) {
            getIntegralData();
        } else if (orderType.equals(RechargeEnum.SMS)) {
            getMessageData();
        } else if (orderType.equals(RechargeEnum.WALLET)) {
            getWalletData(orderType);
        }
    }

    @Override
    public void createOrder(RechargeEnum orderType, PayEnum payEnum, RechargeRuleInterface ruleInterface) {
        // Points use only the rule's amount, and SMS uses the amount plus the message count. For
        // wallet, the amount is first turned into text by DoubleUtils.getDoubleStr because
        // createWalletOrder takes a string.
        if (orderType.equals(RechargeEnum.INTEGRAL)) {
            createIntegral(ruleInterface.getAmount(), payEnum);
        } else if (orderType.equals(RechargeEnum.SMS)) {
            createSmsOrder(ruleInterface.getAmount(), ruleInterface.getSmsNumber(), payEnum);
        } else if (orderType.equals(RechargeEnum.WALLET)) {
            createWalletOrder(DoubleUtils.getDoubleStr(ruleInterface.getAmount()));
        }
    }

    @Override
    public void payAction(Context context, String orderId, PayEnum payEnum, RechargeEnum
            orderType) {
        // The context is cast to Activity, so any other Context throws ClassCastException. PayAPI
        // looks up payment info for the order id and answers through exactly one of the three
        // listener callbacks below.
        PayAPI.getInstance().queryOrderPayInfo((Activity) context, orderId, payEnum, orderType,
                new PayAPI.OnPayListener() {
                    @Override
                    public void onPaySuccess(String resultInfo) {
                        mView.paySuccess(resultInfo);
                    }

                    @Override
                    public void onPayFailure(String resultInfo) {
                        // Of the three callbacks, only failure also hands the orderId back to the
                        // view.
                        mView.payFailure(resultInfo, orderId);
                    }

                    @Override
                    public void onPayConfirmimg(String resultInfo) {
                        mView.payConfirm(resultInfo);
                    }
                });
    }

    /**
     * 获取积分数据: 获取积分,可充值规则的值
     */
    private void getIntegralData() {
        // Points need no request: the balance comes from the stored profile and the rules from
        // system config, so both are shown at once.
        mView.showTotalAmount(String.valueOf(UserProfileService
                .getStoreIntegrationAmount()));
        mView.showRechargeRule(getIntegralRuls());
    }

    /**
     * 获取短信数据:获取短信余额,可充值规则的值
     */
    private void getMessageData() {
        // The store id is held as a string and parsed here, so a non-numeric id throws
        // NumberFormatException before any request is sent.
        RestApi.get().queryStoreSMS(Long.parseLong(UserProfileService.getStoreId()), new RequestCallback<DTOStoreSMS>() {
            @Override
            public void onSuccess(Object tag, DTOStoreSMS dto) {
                List<RechargeRuleInterface> list = new ArrayList<>();
                // Each SMS config entry is itself a RechargeRuleInterface, so it is copied into a
                // list typed to the interface the view expects.
                for (DTOStoreSMS.SMSConfig item : dto.getSmsconfig()) {
                    list.add(item);
                }
                mView.showRechargeRule(list);
                mView.showTotalAmount(String.valueOf(dto.getStoreSmsNumber()));
            }

            @Override
            public void onResponseError(int errorCode, String message) {
                // On error the view receives null rules rather than an empty list.
                mView.showRechargeRule(null);
                ToastUtil.showToast("服务器错误");
            }
        });
    }

    /**
     * 请求钱包余额
     *
     * @param orderType 当前充值类型
     */
    @Override
    public void getWalletData(final RechargeEnum orderType) {
        RestApi.get().queryStoreWallet(Long.parseLong(UserProfileService.getStoreId()), new RequestCallback<DTOWallet>() {
            @Override
            public void onSuccess(Object tag, DTOWallet dto) {
                // This method serves two kinds of caller. For WALLET it fills the recharge screen
                // with rules and total. For any other type it only reports the balance as a number
                // through walletBalance; an amount of "88.5", for example, becomes 88.5 via
                // DoubleUtils.getDouble.
                if (orderType.equals(RechargeEnum.WALLET)) {
                    mView.showRechargeRule(dto.getConfig());
                    mView.showTotalAmount(String.valueOf(dto.getAmount()));
                } else {
                    double aDouble = DoubleUtils.getDouble(dto.getAmount());
                    mView.walletBalance(aDouble);
                }
            }

            @Override
            public void onResponseError(int errorCode, String message) {
                // Errors are surfaced only for non-wallet types. On the wallet screen, a failed
                // query leaves the view as it was and shows no message.
                if (!orderType.equals(RechargeEnum.WALLET)) {
                    mView.showRechargeRule(null);
                    ToastUtil.showToast("服务器错误");
                }
            }
        });
    }

    /****
     * 创建积分充值订单
     *
     * @param rechargeAmount 充值金额
     * @param payEnum        支付方式
     */
    private void createIntegral(double rechargeAmount, PayEnum payEnum) {
        // The store id here comes from the application config rather than UserProfileService, and
        // the pay method is sent by its pay name.
        RestApi.get().addStoreRechargeOrder(NDBApplication.getApplication().getApplicationConfig().getStoreId(), rechargeAmount,
                payEnum.getPayName(), new RequestCallback<DTOPayInfo>() {
                    @Override
                    public void onSuccess(Object tag, DTOPayInfo dto) {
                        mView.createOrderSuccess(dto.getId());
                    }

                    @Override
                    public void onResponseError(int errorCode, String message) {
                        mView.createOrderFailure(message);
                    }
                });
    }

    /**
     * 创建短信充值订单
     *
     * @param smsAmount 充值金额
     * @param smsNumber 短信数量
     * @param payEnum   支付方式
     */
    private void createSmsOrder(double smsAmount, int smsNumber, PayEnum payEnum) {
        // A zero amount or a zero count means no rule was chosen, so the user is prompted and no
        // request is made.
        if (smsAmount == 0 || smsNumber == 0) {
            ToastUtil.showToast("请选择短信数量");
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("storeId", UserProfileService.getStoreId());
        map.put("smsNumber", smsNumber);
        // The cast to int drops any fraction, so 30.0 is sent as 30.
        map.put("smsAmount", (int) smsAmount);
        map.put("method", payEnum.getPayName());
        RestApi.get().createStoreSmsOrder(map, new RequestCallback<DTOStoreSMS.SMSResult>() {
            @Override
            public void onSuccess(Object tag, DTOStoreSMS.SMSResult dto) {
                mView.createOrderSuccess(dto.getId());
            }

            @Override
            public void onResponseError(int errorCode, String message) {
                mView.createOrderFailure(message);
            }
        });
    }

    //创建钱包充值订单
    private void createWalletOrder(String amount) {
        RestApi.get().addStoreWalletOrder(NDBApplication.getApplication().getApplicationConfig().getStoreId(), amount,
                new RequestCallback<String>() {
                    @Override
                    public void onSuccess(Object tag, String dto) {
                        // The response body is a plain string and is used directly as the order
                        // id.
                        mView.createOrderSuccess(dto);
                    }

                    @Override
                    public void onResponseError(int errorCode, String message) {
                        mView.createOrderFailure(message);
                    }
                });
    }

    /**
     * 获取积分可充值规则
     */
    private List<RechargeRuleInterface> getIntegralRuls() {
        List<RechargeRuleInterface> list = new ArrayList<>();
        // Each config string becomes one DTORechargeRule holding it as its pay rule. When the
        // array is null, the view is first sent null rules, and getIntegralData then shows the
        // empty list returned here.
        String[] storeRechargeRule = SystemConfigManager.getInstance().getStoreRechargeRule();
        if (storeRechargeRule == null) {
            mView.showRechargeRule(null);
        } else {
            for (int i = 0; i < storeRechargeRule.length; i++) {
                DTORechargeRule rechargeRuleDTO = new DTORechargeRule();
                rechargeRuleDTO.setPayRule(storeRechargeRule[i]);
                list.add(rechargeRuleDTO);
            }
        }
        return list;
    }
}
