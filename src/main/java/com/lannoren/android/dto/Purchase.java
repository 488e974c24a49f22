/*
 * Holds one purchase or order record: ids and numbers, type, status, payment method, time strings,
 * remark, address, return fields, credit and integration data, and several money amounts. Two
 * helpers read string codes: isClientOrder checks the number's prefix and canBeReturned checks
 * returnStatus. Times stay raw strings, and no parsing is done here.
 */
package com.lannoren.android.dto;

import com.lannoren.android.utilities.TextUtil;
import java.io.Serializable;

/**
 * 进货/订单记录
 */
public class Purchase implements Serializable {
    private String id;
    private String purchaseNo;
    private String name;
    private String supplierId;
    private String storeId;
    private String type;
    private String status;
    private String method;
    /**
     * Both insertTime and payDate are kept as received text; comparing or sorting them as strings
     * only matches time order if every value uses the same fixed-width format.
     */
    private String insertTime;
    private String payDate;
    private String remark;
    private String address;
    private String reflag;
    private String returnStatus;
    private String creditId;
    private String integration;
    /**
     * The setter is named setIsCredit, so JavaBeans introspection pairs isCredit with no setCredit
     * and treats credit as read-only; field-based mappers are not affected.
     */
    private boolean credit;
    private boolean deliver;
    /**
     * All amounts are primitive doubles: unset ones read 0, and binary floating point can turn 0.1
     * + 0.2 into 0.30000000000000004, so round before comparing or showing totals.
     */
    private double totalAmount;
    private double finalAmount;
    private double creditAmount;
    private double preAmount;
    private double discontAmount;
    /**
     * Snake-case name, mirrored by getReturn_amount and setReturn_amount; renaming the field
     * changes any name-based mapping of it.
     */
    private double return_amount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPurchaseNo() {
        return purchaseNo;
    }

    public void setPurchaseNo(String purchaseNo) {
        this.purchaseNo = purchaseNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(String supplierId) {
        this.supplierId = supplierId;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getInsertTime() {
        return insertTime;
    }

    public void setInsertTime(String insertTime) {
        this.insertTime = insertTime;
    }

    public String getPayDate() {
        return payDate;
    }

    public void setPayDate(String payDate) {
        this.payDate = payDate;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getReflag() {
        return reflag;
    }

    public void setReflag(String reflag) {
        this.reflag = reflag;
    }

    public String getReturnStatus() {
        return returnStatus;
    }

    public void setReturnStatus(String returnStatus) {
        this.returnStatus = returnStatus;
    }

    public String getCreditId() {
        return creditId;
    }

    public void setCreditId(String creditId) {
        this.creditId = creditId;
    }

    public String getIntegration() {
        return integration;
    }

    public void setIntegration(String integration) {
        this.integration = integration;
    }

    public boolean isCredit() {
        return credit;
    }

    public void setIsCredit(boolean isCredit) {
        this.credit = isCredit;
    }

    public boolean isDeliver() {
        return deliver;
    }

    public void setDeliver(boolean deliver) {
        this.deliver = deliver;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public double getFinalAmount() {
        return finalAmount;
    }

    public void setFinalAmount(double finalAmount) {
        this.finalAmount = finalAmount;
    }

    public double getCreditAmount() {
        return creditAmount;
    }

    public void setCreditAmount(double creditAmount) {
        this.creditAmount = creditAmount;
    }

    public double getPreAmount() {
        return preAmount;
    }

    public void setPreAmount(double preAmount) {
        this.preAmount = preAmount;
    }

    public double getDiscontAmount() {
        return discontAmount;
    }

    public void setDiscontAmount(double discontAmount) {
        this.discontAmount = discontAmount;
    }

    public double getReturn_amount() {
        return return_amount;
    }

    public void setReturn_amount(double return_amount) {
        this.return_amount = return_amount;
    }

    /**
     * 客户下的订单（单号以JY开头）
     */
    public boolean isClientOrder() {
        // TextUtil.isValidate is checked first, so startsWith only runs on a number it accepts;
        // the match is case sensitive: "JY2001" passes, while "jy2001" and "XJY1" do not.
        return TextUtil.isValidate(purchaseNo) && purchaseNo.startsWith("JY");
    }

    /**
     * 退货状态为1或3时可退货
     */
    public boolean canBeReturned() {
        // The literals come first, so a null returnStatus gives false instead of a
        // NullPointerException; codes must match exactly, so " 1" or "01" do not count.
        return "3".equals(returnStatus) || "1".equals(returnStatus);
    }
}
