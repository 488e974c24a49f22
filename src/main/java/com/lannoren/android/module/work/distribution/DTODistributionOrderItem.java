/*
 * Holds one row of the distribution order list. The list presenter receives these as an array from
 * the list request, and the list screen reads a row's id when opening the detail screen. Status is
 * kept as a string code, while the list request filters by the matching numeric code chosen from
 * the tabs.
 */
package com.lannoren.android.module.work.distribution;

import com.lannoren.android.bean.ext.DTOBaseObject;

/**
 * Description: 分销订单
 */
public class DTODistributionOrderItem extends DTOBaseObject {
    /**
     * Passed under the detail screen's retail id key when this row is clicked, so the detail
     * request is made with it.
     */
    private String id;
    private double finalAmount;
    private int deliverMethond;
    /**
     * 订单时间
     */
    private String insertTime;
    /**
     * 订单编号
     */
    private String retailNo;
    /**
     * 订单状态 1 待确认 7 待支付 2 待收货 3 已收货
     */
    private String status;
    /**
     * 供货商名称
     */
    private String wholesaleName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public double getFinalAmount() {
        return finalAmount;
    }

    public void setFinalAmount(double finalAmount) {
        this.finalAmount = finalAmount;
    }

    public int getDeliverMethond() {
        return deliverMethond;
    }

    public void setDeliverMethond(int deliverMethond) {
        this.deliverMethond = deliverMethond;
    }

    public String getInsertTime() {
        return insertTime;
    }

    public void setInsertTime(String insertTime) {
        this.insertTime = insertTime;
    }

    public String getRetailNo() {
        return retailNo;
    }

    public void setRetailNo(String retailNo) {
        this.retailNo = retailNo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getWholesaleName() {
        return wholesaleName;
    }

    public void setWholesaleName(String wholesaleName) {
        this.wholesaleName = wholesaleName;
    }
}
