/*
 * Combines a customer's ClientInfo with a level, a retail count, a prepay amount and a list of
 * crop entries, each exposed through a plain getter and setter.
 */
package com.lannoren.android.dto;

import com.lannoren.android.net.DTOBaseObj;

import java.util.List;

public class DTOMemberDetail extends DTOBaseObj {
    private ClientInfo customer;
    /**
     * retailCount and prepayAmount are kept as Strings, so callers must parse them before doing
     * any arithmetic.
     */
    private String retailCount;
    private int farmerLevel;
    private String prepayAmount;
    private List<AddCropDetailParams> crops;
    public int getFarmerLevel() {
        return farmerLevel;
    }

    public void setFarmerLevel(int farmerLevel) {
        this.farmerLevel = farmerLevel;
    }

    public ClientInfo getCustomer() {
        return customer;
    }

    public void setCustomer(ClientInfo customer) {
        this.customer = customer;
    }

    public String getRetailCount() {
        return retailCount;
    }

    public void setRetailCount(String retailCount) {
        this.retailCount = retailCount;
    }

    public String getPrepayAmount() {
        return prepayAmount;
    }

    public void setPrepayAmount(String prepayAmount) {
        this.prepayAmount = prepayAmount;
    }

    public List<AddCropDetailParams> getCrops() {
        return crops;
    }

    public void setCrops(List<AddCropDetailParams> crops) {
        this.crops = crops;
    }
}
