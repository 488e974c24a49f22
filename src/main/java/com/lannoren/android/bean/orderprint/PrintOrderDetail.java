/*
 * Serializable header of a retail order for printing. It holds the order number, time, store,
 * supplier, customer name, phone and delivery address, the goods count, and the retail, discount
 * and final amounts as text. It also holds a credit deduction amount as a double and a
 * pay-on-delivery flag. Setters and getters pass values through unchanged, and toString writes
 * every field into one line.
 */
package com.lannoren.android.bean.orderprint;

import java.io.Serializable;

public class PrintOrderDetail implements Serializable {

    /**
     * Explicit id, so Java serialization does not derive one from the class shape, and adding
     * fields later keeps old streams readable.
     */
    private static final long serialVersionUID = 1L;
    /**
     * This is the only amount held as a number, unlike the String amounts below, so code
     * formatting the amounts must handle both kinds.
     */
    private double credit_amount;                    //扣减授信金额

    public double getCredit_amount() {
        return credit_amount;
    }

    public void setCredit_amount(double credit_amount) {
        this.credit_amount = credit_amount;
    }

    /**
     * With a boolean field named isDeliverPay and accessors isDeliverPay/setDeliverPay,
     * JavaBeans-style getter lookup sees a property called deliverPay. Lookup by field name sees
     * isDeliverPay.
     */
    public boolean isDeliverPay() {
        return isDeliverPay;
    }

    public void setDeliverPay(boolean isDeliverPay) {
        this.isDeliverPay = isDeliverPay;
    }

    /**
     * Declared after its accessors; field order has no effect on behaviour.
     */
    private boolean isDeliverPay;

    // 零售金额
    private String retail_amount;
    // 零售单号
    private String retail_no;
    // 零售商品数量
    private int goodsnum;
    // 优惠金额
    private String discont_amount;
    // 客户电话
    private String customer_phone;
    // 实际支付金额
    private String final_amount;
    // 配送地址
    private String deliver_address;
    // 零售时间
    private String insert_time;
    // 客户姓名/名称
    private String customer_nme;
    // 供货商名字
    private String wholesale_nme;
    // 店铺名称
    private String store_name;

    public String getRetail_amount() {
        return retail_amount;
    }

    public void setRetail_amount(String retail_amount) {
        this.retail_amount = retail_amount;
    }

    public String getRetail_no() {
        return retail_no;
    }

    public void setRetail_no(String retail_no) {
        this.retail_no = retail_no;
    }

    public int getGoodsnum() {
        return goodsnum;
    }

    public void setGoodsnum(int goodsnum) {
        this.goodsnum = goodsnum;
    }

    public String getDiscont_amount() {
        return discont_amount;
    }

    public void setDiscont_amount(String discont_amount) {
        this.discont_amount = discont_amount;
    }

    public String getCustomer_phone() {
        return customer_phone;
    }

    public void setCustomer_phone(String customer_phone) {
        this.customer_phone = customer_phone;
    }

    /**
     * No arithmetic ties final_amount to retail_amount and discont_amount here; all three are
     * stored exactly as supplied.
     */
    public String getFinal_amount() {
        return final_amount;
    }

    public void setFinal_amount(String final_amount) {
        this.final_amount = final_amount;
    }

    public String getDeliver_address() {
        return deliver_address;
    }

    public void setDeliver_address(String deliver_address) {
        this.deliver_address = deliver_address;
    }

    public String getInsert_time() {
        return insert_time;
    }

    public void setInsert_time(String insert_time) {
        this.insert_time = insert_time;
    }

    public String getCustomer_nme() {
        return customer_nme;
    }

    public void setCustomer_nme(String customer_nme) {
        this.customer_nme = customer_nme;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getWholesale_nme() {
        return wholesale_nme;
    }

    public void setWholesale_nme(String wholesale_nme) {
        this.wholesale_nme = wholesale_nme;
    }

    /**
     * Lists all thirteen fields in one line, with credit_amount and isDeliverPay at the end. Null
     * Strings print as "null", and the customer phone and address are included in the text.
     */
    @Override
    public String toString() {
        return "PrintOrderDetail [retail_amount=" + retail_amount + ", retail_no=" + retail_no + ", goodsnum="
                + goodsnum + ", discont_amount=" + discont_amount + ", customer_phone=" + customer_phone
                + ", final_amount=" + final_amount + ", deliver_address=" + deliver_address + ", insert_time="
                + insert_time + ", customer_nme=" + customer_nme + ", wholesale_nme=" + wholesale_nme + ", store_name="
                + store_name + ", credit_amount=" + credit_amount + ", isDeliverPay=" + isDeliverPay + "]";
    }

}
