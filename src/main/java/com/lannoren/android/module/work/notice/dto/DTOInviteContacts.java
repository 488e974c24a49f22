/*
 * Carries one contact's result from the invite lookup: an int join flag, the customer's phone, and
 * a long customer id. Each field has a plain getter and setter, and the class holds no other
 * logic.
 */
package com.lannoren.android.module.work.notice.dto;

import com.lannoren.android.bean.ext.DTOBaseObject;

/**
 * 查看当前用户是否已经加入admc
 */
public class DTOInviteContacts extends DTOBaseObject {
    /**
     * 是否已经入驻admc
     */
    private int isHasApp;

    /**
     * 客户的电话
     */
    private String customerPhone;

    /**
     * 该村民的id
     */
    private long farmerCustId;

    public long getFarmerCustId() {
        return farmerCustId;
    }

    public void setFarmerCustId(long farmerCustId) {
        this.farmerCustId = farmerCustId;
    }

    public int getIsHasApp() {
        return isHasApp;
    }

    public void setIsHasApp(int isHasApp) {
        this.isHasApp = isHasApp;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }
}
