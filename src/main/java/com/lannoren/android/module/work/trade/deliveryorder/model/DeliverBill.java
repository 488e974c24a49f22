/*
 * Holds a delivery bill's address, payment method, order number, cash-on-delivery flag and store
 * number. validate checks that these are filled in before an order is sent.
 */
package com.lannoren.android.module.work.trade.deliveryorder.model;

import com.lannoren.android.bean.ext.DTOBaseObject;
import com.lannoren.android.utilities.TextUtil;

/**
 * 配送订单
 */
public class DeliverBill extends DTOBaseObject {

    /**
     * 地址
     */
    private String deliverAddress;
    /**
     * 付款方式
     */
    private String deliverPay;
    /**
     * 订单编号
     */
    private String retailId;
    /**
     * 是否货到付款
     */
    private boolean flagOfCod;
    /**
     * 门店编号
     */
    private int storeId;

    public String getDeliverAddress() {
        return deliverAddress;
    }

    public void setDeliverAddress(String deliverAddress) {
        this.deliverAddress = deliverAddress;
    }

    public String getDeliverPay() {
        return deliverPay;
    }

    public void setDeliverPay(String deliverPay) {
        this.deliverPay = deliverPay;
    }

    public boolean isFlagOfCod() {
        return flagOfCod;
    }

    public void setFlagOfCod(boolean flagOfCod) {
        this.flagOfCod = flagOfCod;
    }

    public String getRetailId() {
        return retailId;
    }

    public void setRetailId(String retailId) {
        this.retailId = retailId;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    /**
     * Requires a positive store number and all three strings to pass TextUtil.isValidate;
     * flagOfCod is not checked. With storeId 0 the result is false and the strings are never
     * looked at, because && stops at the first false.
     */
    public boolean validate() {
        return storeId > 0
                && TextUtil.isValidate(retailId, deliverPay, deliverAddress);
    }

}
