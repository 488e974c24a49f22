/*
 * Kinds of order being paid for. Only orderType reaches the server through PayAPI, and it does not
 * follow declaration order: INTEGRAL is 2, SMS 1, WALLET 3 and MALL_ORDER 4.
 */
package com.lannoren.android.paylibrary;

/**
 * 表示是哪个类型订单的充值
 */
public enum RechargeEnum {

    INTEGRAL(1001, "积分商城充值", 2),//积分订单
    SMS(1002, "短信充值", 1),//短信订单
    WALLET(1003, "余额充值", 3),//充值订单
    MALL_ORDER(1004, "采购订单",4);//订单

    private int code;
    private String title;
    private int orderType;

    RechargeEnum(int code, String title, int orderType) {
        this.code = code;
        this.title = title;
        this.orderType = orderType;
    }

    public int getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public int getOrderType() {
        return orderType;
    }
}
