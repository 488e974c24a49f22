package com.lannoren.android.model;

import java.io.Serializable;

public class CreateMemberStatics implements Serializable{
    private String storeId;
    private String posId;
    private String device;
    /**
     * These three durations are independent totals and nothing here sums them. A combined figure
     * has to be computed by the caller, for example 120 + 30 + 15 seconds giving 165.
     */
    private long memberCreateDuration;  //会员创建 停留总时长(/秒)
    private long memberEditDuration;    //会员编辑 停留总时长(/秒)
    private long cropEditDuration;      //作物编辑 停留总时长（/秒）
    private long clickMemberCreateCount;//点 新增会员 按钮总次数
    /**
     * The save counter is not checked against the click counter, so it may exceed it. Both start
     * at 0 and stay 0 until set.
     */
    private long saveMemberCount;       //点 保存会员 按钮总次数
    private String day;

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getPosId() {
        return posId;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public long getMemberCreateDuration() {
        return memberCreateDuration;
    }

    public void setMemberCreateDuration(long memberCreateDuration) {
        this.memberCreateDuration = memberCreateDuration;
    }

    public long getMemberEditDuration() {
        return memberEditDuration;
    }

    public void setMemberEditDuration(long memberEditDuration) {
        this.memberEditDuration = memberEditDuration;
    }

    public long getCropEditDuration() {
        return cropEditDuration;
    }

    public void setCropEditDuration(long cropEditDuration) {
        this.cropEditDuration = cropEditDuration;
    }

    public long getClickMemberCreateCount() {
        return clickMemberCreateCount;
    }

    public void setClickMemberCreateCount(long clickMemberCreateCount) {
        this.clickMemberCreateCount = clickMemberCreateCount;
    }

    public long getSaveMemberCount() {
        return saveMemberCount;
    }

    public void setSaveMemberCount(long saveMemberCount) {
        this.saveMemberCount = saveMemberCount;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }
}
