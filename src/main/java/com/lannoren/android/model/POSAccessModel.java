package com.lannoren.android.model;

import java.io.Serializable;

public class POSAccessModel implements Serializable {
    private String day;             //年-月-日
    private String storeId;     //店铺名
    private String posId;       //店铺下的设备id

    private long memberStartCount;  //点击'选择会员'
    /**
     * Units are not enforced: the setter stores any long, so a caller passing milliseconds instead
     * of seconds yields values 1000 times too large with no error.
     */
    private long memberAccessTime;  //选择会员按钮停留的时间(秒为单位)

    private long cashStartCount;    //点击'现金结算'
    private long cashAccessTime;    //现结时长

    private long goodsStartCount;   //点击'选择商品'
    private long goodsAccessTime;   //选择商品按钮停留时间

    private long deliverStartCount; //进入确认送货
    private long deliverAccessTime; //确认送货时长

    /**
     * This pair behaves like the others: two independent longs that read 0 until set, with no
     * check that the time is zero when the count is zero.
     */
    private long reconStartCount;
    private long reconAccessTime;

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


    public long getMemberStartCount() {
        return memberStartCount;
    }

    public void setMemberStartCount(long memberStartCount) {
        this.memberStartCount = memberStartCount;
    }

    public long getMemberAccessTime() {
        return memberAccessTime;
    }

    public void setMemberAccessTime(long memberAccessTime) {
        this.memberAccessTime = memberAccessTime;
    }

    public long getCashStartCount() {
        return cashStartCount;
    }

    public void setCashStartCount(long cashStartCount) {
        this.cashStartCount = cashStartCount;
    }

    public long getCashAccessTime() {
        return cashAccessTime;
    }

    public void setCashAccessTime(long cashAccessTime) {
        this.cashAccessTime = cashAccessTime;
    }

    public long getGoodsStartCount() {
        return goodsStartCount;
    }

    public void setGoodsStartCount(long goodsStartCount) {
        this.goodsStartCount = goodsStartCount;
    }

    public long getGoodsAccessTime() {
        return goodsAccessTime;
    }

    public void setGoodsAccessTime(long goodsAccessTime) {
        this.goodsAccessTime = goodsAccessTime;
    }

    public long getDeliverStartCount() {
        return deliverStartCount;
    }

    public void setDeliverStartCount(long deliverStartCount) {
        this.deliverStartCount = deliverStartCount;
    }

    public long getDeliverAccessTime() {
        return deliverAccessTime;
    }

    public void setDeliverAccessTime(long deliverAccessTime) {
        this.deliverAccessTime = deliverAccessTime;
    }

    public long getReconStartCount() {
        return reconStartCount;
    }

    public void setReconStartCount(long reconStartCount) {
        this.reconStartCount = reconStartCount;
    }

    public long getReconAccessTime() {
        return reconAccessTime;
    }

    public void setReconAccessTime(long reconAccessTime) {
        this.reconAccessTime = reconAccessTime;
    }

    /**
     * The day accessors sit last, out of field order. Day is a String kept as given, never parsed,
     * and null until set.
     */
    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }
}
