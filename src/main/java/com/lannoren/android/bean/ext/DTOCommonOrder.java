/*
 * Order record shared across order screens: mostly fields filled from data and read back through
 * plain getters and setters, plus two client-side flags (selected for printing, and is_print) and
 * two checks derived from the fields. isClientOrder reads the prefix of the order number, and
 * canBeReturned reads the return status string.
 */
package com.lannoren.android.bean.ext;

import com.lannoren.android.utilities.TextUtil;

/**
 * 订单基础数据
 */
public class DTOCommonOrder extends DTOBaseObject {
    /**
     * 订单ID
     */
    private String id;
    /**
     * 订单编号
     */
    private String retail_no;
    /**
     * 退货编号
     */
    private String return_no;
    /**
     * 顾客姓名
     */
    private String customer_nme;
    /**
     * 订单时间
     */
    private String time;
    /**
     * 订单总金额
     */
    private double final_amount;
    /**
     * 退款金额
     */
    private double return_amount;
    /**
     * 退货状态
     */
    private String returnStatus;
    /**
     * 结算方式
     */
    private String method;
    /**
     * 顾客手机号
     */
    private String customerPhone;

    /**
     * 记录复制订单及数量时数据来源
     */
    private String datafrom;

    private boolean selected; //用于打印功能判断是否被选中的标识

    private boolean is_print; //表示订单是否已打印过

    private int status;

    private int reflag;

    /**
     * 客户信息 username
     */
    private String clientCustomerName;


    /**
     * 客户手机
     */
    private String clientCustomerPhone;

    /**
     * 操作销售的方式
     */
    private int whoSend;

    /**
     * 下单客户id
     */
    private int coClientId;

    public String getDatafrom() {
        return datafrom;
    }

    public void setDatafrom(String datafrom) {
        this.datafrom = datafrom;
    }

    /**
     * The selection flag defaults to false and changes only through setSelected; nothing in this
     * class resets it.
     */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getReturn_no() {
        return return_no;
    }

    public void setReturn_no(String return_no) {
        this.return_no = return_no;
    }

    public String getCustomer_nme() {
        return customer_nme;
    }

    public void setCustomer_nme(String customer_nme) {
        this.customer_nme = customer_nme;
    }

    public double getReturn_amount() {
        return return_amount;
    }

    public void setReturn_amount(double return_amount) {
        this.return_amount = return_amount;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean is_print() {
        return is_print;
    }

    public void setIs_print(boolean is_print) {
        this.is_print = is_print;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getReflag() {
        return reflag;
    }

    public void setReflag(int reflag) {
        this.reflag = reflag;
    }

    /**
     * final_amount and return_amount are separate doubles; nothing here derives one from the other
     * or compares them.
     */
    public double getFinal_amount() {
        return final_amount;
    }

    public void setFinal_amount(double final_amount) {
        this.final_amount = final_amount;
    }

    public String getReturnStatus() {
        return returnStatus;
    }

    public void setReturnStatus(String returnStatus) {
        this.returnStatus = returnStatus;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public String getRetail_no() {
        return retail_no;
    }

    public void setRetail_no(String retail_no) {
        this.retail_no = retail_no;
    }

    public String getClientCustomerName() {
        return clientCustomerName;
    }

    public void setClientCustomerName(String clientCustomerName) {
        this.clientCustomerName = clientCustomerName;
    }

    public String getClientCustomerPhone() {
        return clientCustomerPhone;
    }

    public void setClientCustomerPhone(String clientCustomerPhone) {
        this.clientCustomerPhone = clientCustomerPhone;
    }

    public int getWhoSend() {
        return whoSend;
    }

    public void setWhoSend(int whoSend) {
        this.whoSend = whoSend;
    }

    public int getCoClientId() {
        return coClientId;
    }

    public void setCoClientId(int coClientId) {
        this.coClientId = coClientId;
    }
    //判定客户从商品目录中下单生成的订单
       public boolean isClientOrder() {
        // isValidate runs first, so startsWith is only reached when that check passes; an order
        // number beginning with JY then gives true, and any other prefix gives false.
        return TextUtil.isValidate(retail_no) && retail_no.startsWith("JY");
    }

    /**
     * Only the status strings "3" and "1" allow a return; calling equals on the literals makes a
     * null returnStatus give false instead of throwing, and any other value such as "2" also gives
     * false.
     */
    public boolean canBeReturned() {
		return "3".equals(returnStatus) || "1".equals(returnStatus);
	}
}
