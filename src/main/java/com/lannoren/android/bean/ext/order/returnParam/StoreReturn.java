/*
 * Request bean for a whole store return: order and customer ids, store id, remark, and the total,
 * credit-deduction and cash amounts. Every field is a String. DTOStoreReturn holds the amounts as
 * doubles and the store id as a long, so values copied between the two must be converted.
 * Accessors pass values through unchanged.
 */
package com.lannoren.android.bean.ext.order.returnParam;

import com.lannoren.android.bean.ext.DTOBaseObject;

public class StoreReturn extends DTOBaseObject{
    /**
     * Explicit serialization id, so Java does not derive one from the class shape.
     */
    private static final long serialVersionUID = 6729559078005709022L;
    
    /**
     * Nothing here checks that the cash and credit amounts add up to this total; each string is
     * kept exactly as set.
     */
    private String returnAmount;     //退货金额
    private String storeRetail;      //订单id
    private String farmCustomer;     //农户id
    private String storeId;          //店铺id
    private String remark;           //退货说明
    private String deduCredAmount;   //扣减授信金额
    private String cashReturnAmount; //现金退货金额
    public String getStoreRetail() {
        return storeRetail;
    }
    public void setStoreRetail(String storeRetail) {
        this.storeRetail = storeRetail;
    }
    public String getReturnAmount() {
        return returnAmount;
    }
    public void setReturnAmount(String returnAmount) {
        this.returnAmount = returnAmount;
    }
    public String getFarmCustomer() {
        return farmCustomer;
    }
    public void setFarmCustomer(String farmCustomer) {
        this.farmCustomer = farmCustomer;
    }
    public String getStoreId() {
        return storeId;
    }
    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }
    public String getRemark() {
        return remark;
    }
    public void setRemark(String remark) {
        this.remark = remark;
    }
    public String getDeduCredAmount() {
        return deduCredAmount;
    }
    public void setDeduCredAmount(String deduCredAmount) {
        this.deduCredAmount = deduCredAmount;
    }
    public String getCashReturnAmount() {
        return cashReturnAmount;
    }
    public void setCashReturnAmount(String cashReturnAmount) {
        this.cashReturnAmount = cashReturnAmount;
    }
    
}
