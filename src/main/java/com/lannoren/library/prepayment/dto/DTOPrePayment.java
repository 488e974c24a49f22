/*
 * Holds one prepayment entry: a bill name, farmer id, prepaid amount, benefit amount, operation
 * type code and insert time, with plain accessors and a toString that lists them all.
 */
package com.lannoren.library.prepayment.dto;

import com.lannoren.android.net.DTOBaseObj;

public class DTOPrePayment extends DTOBaseObj {

    private String farmerBillName;
    private String farmerId;
    private double prepay;
    /**
     * Kept apart from prepay; nothing in this class adds the two amounts together.
     */
    private double benefitPrepay;
    /**
     * A String, so comparing it with codes such as those in PrepaymentConst.PrepaymentType needs
     * equals, because == compares identity.
     */
    private String opType;
    /**
     * The time is kept as the string received; nothing here parses or checks it.
     */
    private String insertTime;

    public String getFarmerBillName() {
        return farmerBillName;
    }

    public void setFarmerBillName(String farmerBillName) {
        this.farmerBillName = farmerBillName;
    }

    public String getFarmerId() {
        return farmerId;
    }

    public void setFarmerId(String farmerId) {
        this.farmerId = farmerId;
    }

    public double getPrepay() {
        return prepay;
    }

    public void setPrepay(double prepay) {
        this.prepay = prepay;
    }

    public String getOpType() {
        return opType;
    }

    public void setOpType(String opType) {
        this.opType = opType;
    }

    public String getInsertTime() {
        return insertTime;
    }

    public void setInsertTime(String insertTime) {
        this.insertTime = insertTime;
    }

    public double getBenefitPrepay() {
        return benefitPrepay;
    }

    public void setBenefitPrepay(double benefitPrepay) {
        this.benefitPrepay = benefitPrepay;
    }

    @Override
    public String toString() {
        return "DTOPrePayment{" +
                "farmerBillName='" + farmerBillName + '\'' +
                ", farmerId='" + farmerId + '\'' +
                ", prepay=" + prepay +
                ", benefitPrepay=" + benefitPrepay +
                ", opType='" + opType + '\'' +
                ", insertTime='" + insertTime + '\'' +
                '}';
    }
}
