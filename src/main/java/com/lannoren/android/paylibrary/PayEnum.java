/*
 * Payment types. payMothed is the value sent to the server as payType, and payName is the label
 * PayAPI passes to onPayFailure for types it cannot pay.
 */
package com.lannoren.android.paylibrary;

/**
 * 支付类型枚举
 *
 */
public enum PayEnum {
    //支付宝支付
    ALIPAY("aliPay", "支付宝"),
    //微信支付
    WECHATPAY("wechatPay", "微信支付"),
    //钱包支付
    WALLET("wallet", "钱包支付"),
    //线下支付
    OFFLINE("offline", "线下支付");

    private String payMothed;

    private String payName;

    PayEnum(String payMothed, String payName) {
        this.payMothed = payMothed;
        this.payName = payName;
    }

    public String getPayMothed() {
        return payMothed;
    }

    public String getPayName() {
        return payName;
    }
}
