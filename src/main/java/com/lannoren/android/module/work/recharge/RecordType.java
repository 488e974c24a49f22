/*
 * Lists the kinds of transaction log entry, each with a numeric code and a Chinese label. The
 * recharge record list uses the value to choose the sign and colour of wallet amounts.
 */
package com.lannoren.android.module.work.recharge;

/**
 * 交易记录类型
 */
public enum RecordType {

    SMS_GIVE(0, "短信赠送"),
    PAY_SUCCESS(1, "付款成功"),
    WALLET_SUCCESS(2, "钱包充值成功"),
    INTEGRAL_RECHARGE(3, "积分商城充值"),
    SMS_RECHARGE(4, "短信充值"),
    VALUE_ADD_RECHARGE(5, "增值功能充值"),
    PURCHASE_ORDER(6, "订单支付");

    private int code;
    private String name;

    RecordType(int code, String name) {
        this.code = code;
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

}
