/*
 * Bundles the fields sent to create or edit a member: store, area and customer ids, name, phone,
 * full and short address, village, and the member's delivery addresses. Ids are Strings here,
 * while ClientInfo uses an int id and DTOFarmerDeliverAddress a long areaId, so callers must
 * convert between them.
 */
package com.lannoren.android.dto;

import java.io.Serializable;
import java.util.List;

/**
 * 新建/修改会员的参数
 */
public class DTOMemberCreationEntity implements Serializable {
    private String storeId;
    private String areaId;
    private String customerId;
    private String customerNme;
    private String customerPhone;
    private String fullAddress;
    private String address;
    private String village;
    /**
     * Serializing this object serializes the whole list, so the List implementation put here must
     * itself be Serializable, as its DTOFarmerDeliverAddress entries are.
     */
    private List<DTOFarmerDeliverAddress> farmerAddresses;

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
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

    public String getFullAddress() {
        return fullAddress;
    }

    public void setFullAddress(String fullAddress) {
        this.fullAddress = fullAddress;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getVillage() {
        return village;
    }

    public void setVillage(String village) {
        this.village = village;
    }

    public List<DTOFarmerDeliverAddress> getFarmerAddresses() {
        return farmerAddresses;
    }

    public void setFarmerAddresses(List<DTOFarmerDeliverAddress> farmerAddresses) {
        this.farmerAddresses = farmerAddresses;
    }
}
