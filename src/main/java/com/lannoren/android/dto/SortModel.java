/*
 * An entry in a list sorted by the first letter of its name's pinyin: ids, name and contact
 * details, address, remark, area id and DTOArea, the sort letters, and five boolean flags. Nothing
 * is computed here; the flags are all false until set, and the sort key is whatever the caller
 * stores.
 */
package com.lannoren.android.dto;

import java.io.Serializable;

/**
 * 按拼音首字母排序的联系人/会员
 */
public class SortModel implements Serializable {
    private String id;
    private String userId;
    private String name;
    private String contactName;
    private String phoneNum;
    private String address;
    private String remark;
    /**
     * A String, while DTOArea keeps areaId as a long; the two are set independently and nothing
     * here keeps them in step.
     */
    private String areaId;
    private DTOArea area;
    /**
     * Stored as given and not derived from name, so it must be set again whenever name changes or
     * the sort key and name can disagree.
     */
    private String sortLetters;
    /**
     * Primitive flags, each false until its setter is called.
     */
    private boolean choose;
    private boolean flag;
    private boolean tag;
    private boolean farmer;
    private boolean cooper;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public DTOArea getArea() {
        return area;
    }

    public void setArea(DTOArea area) {
        this.area = area;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public boolean isTag() {
        return tag;
    }

    public void setTag(boolean tag) {
        this.tag = tag;
    }

    public boolean isFarmer() {
        return farmer;
    }

    public void setFarmer(boolean farmer) {
        this.farmer = farmer;
    }

    public boolean isCooper() {
        return cooper;
    }

    /**
     * Named setIsCooper, so JavaBeans introspection finds isCooper but no setCooper and treats
     * cooper as read-only; field-based mappers are not affected.
     */
    public void setIsCooper(boolean isCooper) {
        this.cooper = isCooper;
    }
}
