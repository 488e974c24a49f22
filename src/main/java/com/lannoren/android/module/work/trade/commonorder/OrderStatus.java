/*
 * Maps numeric order status codes to display names. createFromStatusCode scans the values in
 * declaration order and returns the first whose code matches. An unmatched code falls back to
 * USERSALES, so 7 yields PAY, while 5 or 0 both yield USERSALES.
 */
package com.lannoren.android.module.work.trade.commonorder;

public enum OrderStatus{
    /**
     * 待确认订单
     */
    CONFIRM(1, "待确认订单"),
    /**
     * 送货订单
     */
    DELIVER(2, "送货订单"),
    /**
     * 已收货订单
     */
    RECEIVE(3, "已收货订单"),
    /**
     * 待支付订单
     */
    PAY(7, "待支付订单"),
    /**
     * 退货订单
     */
    RETURN(-1, "退货订单"),
    /**
     * 撤销订单
     */
    CANCEL(4, "撤销订单"),
    /**
     * 交易记录，状态码无匹配时的默认值
     */
    USERSALES(0, "交易记录");

    private int code;
    private String name;

    OrderStatus(int code, String name){
        this.code = code;
        this.name = name;
    }

    public int getCode(){
        return code;
    }

    public String getName(){
        return name;
    }

    /**
     * Never returns null; an unknown code gives the USERSALES default.
     */
    public static OrderStatus createFromStatusCode(int code){
        for(OrderStatus status : values()){
            if(code == status.code){
                return status;
            }
        }
        return USERSALES;
    }
}
