/*
 * Describes one delivery address of a member: ids, area text and region names, village, detail
 * line, full address, recipient name and phone, and a state flag. The trans* methods return
 * display-ready values passed through TextUtil.getValidString, so views can use them in place of
 * the raw getters.
 */
package com.lannoren.android.dto;

import com.lannoren.android.utilities.TextUtil;
import java.io.Serializable;

/**
 * 会员收货地址，state为1时是默认地址
 */
public class DTOFarmerDeliverAddress implements Serializable {
    private String id;
    /**
     * Primitive long, so an unset area id reads 0.
     */
    private long areaId;
    private String area;
    private DTOArea areaDto;
    private String village;
    private String addressDetail;
    private String fullAddress;
    private String receivePerson;
    private String receivePhone;
    /**
     * Primitive int; an unset state reads 0, so the address counts as not the default one.
     */
    private int state;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getAreaId() {
        return areaId;
    }

    public void setAreaId(long areaId) {
        this.areaId = areaId;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public DTOArea getAreaDto() {
        return areaDto;
    }

    public void setAreaDto(DTOArea areaDto) {
        this.areaDto = areaDto;
    }

    public String getVillage() {
        return village;
    }

    public void setVillage(String village) {
        this.village = village;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public void setFullAddress(String fullAddress) {
        this.fullAddress = fullAddress;
    }

    public String getReceivePerson() {
        return receivePerson;
    }

    public void setReceivePerson(String receivePerson) {
        this.receivePerson = receivePerson;
    }

    public String getReceivePhone() {
        return receivePhone;
    }

    public void setReceivePhone(String receivePhone) {
        this.receivePhone = receivePhone;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String transFarmerUserName() {
        // The name shown is the recipient's (receivePerson), not a member name field.
        return TextUtil.getValidString(receivePerson);
    }

    public String transFarmPhoneNumber() {
        return TextUtil.getValidString(receivePhone);
    }

    public String transFullAddress() {
        // Returns the stored fullAddress as is; it is not rebuilt from areaDto, village or
        // addressDetail, so those can disagree if only some of them are updated.
        return TextUtil.getValidString(fullAddress);
    }
}
