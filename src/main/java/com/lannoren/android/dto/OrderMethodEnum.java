/*
 * Lists the payment methods an order can use, each carrying a Chinese description.
 */
package com.lannoren.android.dto;

public enum OrderMethodEnum {
    METHOD_CASH("全款，现金全款"),
    METHOD_CREDIT("赊账"),
    METHOD_FDFK("货到付款"),
    METHOD_FDSK("货到收款"),
    METHOD_PREPAY("预存款"),
    METHOD_CARD("银行卡支付"),
    METHOD_WEIXIN("微信支付"),
    METHOD_ALIPAY("支付宝支付"),
    METHOD_WALLET("钱包支付");

   private OrderMethodEnum(String desc){
       this.desc=desc;
   }
    private String desc;

    public String getDesc() {
        return desc;
    }

    /**
     * Each constant is a single shared object, so this changes its description everywhere in the
     * process.
     */
    public void setDesc(String desc) {
        this.desc = desc;
    }
}
