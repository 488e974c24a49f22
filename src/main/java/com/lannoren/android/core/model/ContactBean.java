/*
 * Serializable record of one customer contact. It holds the customer's name, phone, data source
 * and store id, plus a separate contact person and phone, a remark, an area id and area object,
 * and a cooperation flag. Every field has a plain getter and setter. The first five fields are
 * also public, so they can be read or set directly without the accessors.
 */
package com.lannoren.android.core.model;

import com.lannoren.android.dto.DTOArea;

import java.io.Serializable;

public class ContactBean implements Serializable {
    public String id;
    public String customerNme;// 客户姓名
    public String customerPhone;
    public String datafrom;// 数据来源，门店添加还是自主添加
    public String storeId;// 门店Id
    /**
     * Reads 0 until it is set, because that is the default for a long field.
     */
    private long areaId;//区域编码
    private String contactName;//联系人
    private String contactPhone;//联系人电话
    private String remark;//备注
    private DTOArea dtoArea;
    /**
     * An unset bean reads 0 here, which is the case the comment marks as still needing to apply.
     */
    private int isCooper; //1(已经是合作商),0（需要申请合作商）
    public void setId(String id) {
        this.id = id;
    }

    public void setCustomerNme(String customerNme) {
        this.customerNme = customerNme;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public void setDatafrom(String datafrom) {
        this.datafrom = datafrom;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public DTOArea getDtoArea() {
        return dtoArea;
    }

    public void setDtoArea(DTOArea dtoArea) {
        this.dtoArea = dtoArea;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getId() {
        return id;
    }

    public String getCustomerNme() {
        return customerNme;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public String getDatafrom() {
        return datafrom;
    }

    public String getStoreId() {
        return storeId;
    }

    public int getIsCooper() {
        return isCooper;
    }

    public void setIsCooper(int isCooper) {
        this.isCooper = isCooper;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public long getAreaId() {
        return areaId;
    }

    public void setAreaId(long areaId) {
        this.areaId = areaId;
    }
}
