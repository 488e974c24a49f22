/*
 * Read-only detail of a distribution order: wholesaler and store contacts, consignee and address,
 * order number, state and time, delivery method code, payment type, the goods lines and the
 * totals. With no setters, every field keeps its default of null, 0 or 0.0 until it is filled by
 * reflection.
 */
package com.lannoren.android.module.work.distribution;

import com.lannoren.android.bean.ext.DTOBaseObject;
import java.util.List;

/**
 * 配送订单详情
 */
public class DTODistributionOrderDetail extends DTOBaseObject {
    private String wholesaleName;
    private String wholesalePhone;
    private String orderTime;
    private String orderNo;
    private String orderState;
    private String consignee;
    private String consigneePhone;
    private int deliverMethod;
    private String storeName;
    private String storePhone;
    private String address;
    /**
     * Can be null. goodsNum and orderAmt are separate fields and are not computed from this list.
     */
    private List<DTODistributionOrderDetailGoods> listOrderGoodsInfoDto;
    private int goodsNum;
    private double orderAmt;
    private String paymentType;

    public String getWholesaleName() {
        return wholesaleName;
    }

    public String getWholesalePhone() {
        return wholesalePhone;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderState() {
        return orderState;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getConsigneePhone() {
        return consigneePhone;
    }

    public int getDeliverMethod() {
        return deliverMethod;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getStorePhone() {
        return storePhone;
    }

    public String getAddress() {
        return address;
    }

    public List<DTODistributionOrderDetailGoods> getListOrderGoodsInfoDto() {
        return listOrderGoodsInfoDto;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    public double getOrderAmt() {
        return orderAmt;
    }

    public String getPaymentType() {
        return paymentType;
    }
}
