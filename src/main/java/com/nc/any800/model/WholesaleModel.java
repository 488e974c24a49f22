/*
 * Serializable wholesaler profile of name, contact, phone, address with area id and full address,
 * a remark and an amount. Every text field starts null and amount starts 0.0, so a profile filled
 * from partial data reads those defaults.
 */
package com.nc.any800.model;

import java.io.Serializable;

/** 批发商信息 */
public class WholesaleModel implements Serializable {
    private String id;
    private String name;
    private String contactName;
    private String phone;
    private String address;
    private String areaId;
    private String fullAddress;
    private String remark;
    /**
     * Held as a double; this class applies no rounding or currency scale.
     */
    private double amount;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setFullAddress(String fullAddress) {
        this.fullAddress = fullAddress;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }
}
