package com.lannoren.android.model;

import java.io.Serializable;

public class OrderQuickStatics implements Serializable {
    private String day;
    private String storeId;
    private String posId;
    private long openOrderAccessTime;//点击开单时长
    private long chooseMemberAccessTime;//选择会员时长

    /**
     * Any string is accepted here. The setter does not restrict it to the two values the field's
     * own comment names, and it is null until set.
     */
    private String type;//标准|快速
    private long cashAccessTime;//收银时长

    private long deliverAccessTime;//送货时长
    /**
     * Enter and success counts are stored independently and nothing checks that successes stay
     * within entries. A caller deriving a rate, such as 8 successes of 10 entries giving 80%, has
     * to handle an enter count of 0.
     */
    private long deliverEnterCount;
    private long deliverSuccessCount;

    private long settleAccessTime;
    private long settleEnterCount;//结算进入计数
    private long settleSuccessCount;//结算成功计数

    /**
     * These delivery accessors come first, out of field order, and they read and write the field
     * directly.
     */
    public long getDeliverAccessTime() {
        return deliverAccessTime;
    }

    public void setDeliverAccessTime(long deliverAccessTime) {
        this.deliverAccessTime = deliverAccessTime;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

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

    public long getOpenOrderAccessTime() {
        return openOrderAccessTime;
    }

    public void setOpenOrderAccessTime(long openOrderAccessTime) {
        this.openOrderAccessTime = openOrderAccessTime;
    }

    public long getChooseMemberAccessTime() {
        return chooseMemberAccessTime;
    }

    public void setChooseMemberAccessTime(long chooseMemberAccessTime) {
        this.chooseMemberAccessTime = chooseMemberAccessTime;
    }

    public long getCashAccessTime() {
        return cashAccessTime;
    }

    public void setCashAccessTime(long cashAccessTime) {
        this.cashAccessTime = cashAccessTime;
    }

    public long getSettleAccessTime() {
        return settleAccessTime;
    }

    public void setSettleAccessTime(long settleAccessTime) {
        this.settleAccessTime = settleAccessTime;
    }

    public long getSettleEnterCount() {
        return settleEnterCount;
    }

    public void setSettleEnterCount(long settleEnterCount) {
        this.settleEnterCount = settleEnterCount;
    }

    public long getSettleSuccessCount() {
        return settleSuccessCount;
    }

    public void setSettleSuccessCount(long settleSuccessCount) {
        this.settleSuccessCount = settleSuccessCount;
    }

    public long getDeliverEnterCount() {
        return deliverEnterCount;
    }

    public void setDeliverEnterCount(long deliverEnterCount) {
        this.deliverEnterCount = deliverEnterCount;
    }

    public long getDeliverSuccessCount() {
        return deliverSuccessCount;
    }

    public void setDeliverSuccessCount(long deliverSuccessCount) {
        this.deliverSuccessCount = deliverSuccessCount;
    }
}
