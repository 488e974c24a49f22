/*
 * Carries one store return record between the network layer and the app. It holds the return id
 * and number, the customer and retail order it refers to, the store, a returned total alongside a
 * cash amount and a credit deduction amount, and two date strings. Each setter stores its argument
 * as given and each getter hands it back. Any parsing, rounding or cross-checking of the amounts
 * therefore happens in the caller.
 */
package com.lannoren.android.bean.ext.order;

import com.lannoren.android.net.DTOBaseObj;

public class DTOStoreReturn extends DTOBaseObj {
	private String id;
	private String returnNo;
	/**
	 * Money is held as double, so values such as 0.1 are not exact and sums of several amounts can
	 * pick up tiny rounding tails.
	 */
	private double returnAmount;
	private String farmCustomer;
	private String storeRetail;
	/**
	 * This is a long here, while StoreReturn keeps the store id as a String, so moving a value
	 * between the two needs a conversion.
	 */
	private long storeId;
	/**
	 * Both date fields stay as text, and this class enforces no format on them.
	 */
	private String returnDate;
    private String updateTime;
    private double cashReturnAmount;
    private double deduCredAmount;
    public double getCashReturnAmount() {
        return cashReturnAmount;
    }
    public void setCashReturnAmount(double cashReturnAmount) {
        this.cashReturnAmount = cashReturnAmount;
    }
    public String getFarmCustomer() {
        return farmCustomer;
    }
    public void setFarmCustomer(String farmCustomer) {
        this.farmCustomer = farmCustomer;
    }
    public double getDeduCredAmount() {
        return deduCredAmount;
    }
    public void setDeduCredAmount(double deduCredAmount) {
        this.deduCredAmount = deduCredAmount;
    }
    public double getReturnAmount() {
        return returnAmount;
    }
    public void setReturnAmount(double returnAmount) {
        this.returnAmount = returnAmount;
    }
    public String getReturnNo() {
        return returnNo;
    }
    public void setReturnNo(String returnNo) {
        this.returnNo = returnNo;
    }
    public String getStoreRetail() {
        return storeRetail;
    }
    public void setStoreRetail(String storeRetail) {
        this.storeRetail = storeRetail;
    }
    public long getStoreId() {
        return storeId;
    }
    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }
    public String getReturnDate() {
        return returnDate;
    }
    public void setReturnDate(String returnDate) {
        this.returnDate = returnDate;
    }
    public String getUpdateTime() {
        return updateTime;
    }
    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
}
