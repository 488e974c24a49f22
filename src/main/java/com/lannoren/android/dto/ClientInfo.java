/*
 * Carries a member's details: numeric id, name, phone, type, short and full address, region names
 * in a DTOArea, an integration value as text, two money amounts and a VIP flag. It is a plain
 * mutable bean; it serializes because the nested DTOArea is Serializable too, so any new field
 * type must also be serializable or transient.
 */
package com.lannoren.android.dto;

import java.io.Serializable;

/**
 * 会员信息
 */
public class ClientInfo implements Serializable {
    /**
     * A primitive int, so an absent id reads as 0 rather than null.
     */
    private int id;
    private String customerNme;
    private String customerPhone;
    private String type;
    private String address;
    private String fullAddress;
    /**
     * May be null when no region was supplied; check before calling its display methods.
     */
    private DTOArea areaDto;
    private String integration;
    /**
     * Both amounts are primitive doubles: an absent value reads 0 and cannot be told apart from a
     * real zero.
     */
    private double creditAmount;
    private double amount;
    /**
     * False until set.
     */
    private boolean vip;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCustomerNme() {
        return customerNme;
    }

    public void setCustomerNme(String customerNme) {
        this.customerNme = customerNme;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public void setFullAddress(String fullAddress) {
        this.fullAddress = fullAddress;
    }

    public DTOArea getAreaDto() {
        return areaDto;
    }

    public void setAreaDto(DTOArea areaDto) {
        this.areaDto = areaDto;
    }

    public String getIntegration() {
        return integration;
    }

    public void setIntegration(String integration) {
        this.integration = integration;
    }

    public double getCreditAmount() {
        return creditAmount;
    }

    public void setCreditAmount(double creditAmount) {
        this.creditAmount = creditAmount;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }
}
