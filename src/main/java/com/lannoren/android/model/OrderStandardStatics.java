package com.lannoren.android.model;

import java.io.Serializable;

public class OrderStandardStatics implements Serializable {
    private String day;
    private String storeId;
    private String posId;
    private long openOrderAccessTime;//点击开单时长
    private long chooseMemberAccessTime;//选择会员时长
    /**
     * Each choose-time field is paired with a count, but the two are set separately. An average,
     * such as 90 seconds over 3 choices giving 30, has to be computed by the caller, which must
     * also handle a count of 0.
     */
    private long chooseMemberCount;
    private long chooseGoodsAccessTime;//选择商品时长
    private long chooseGoodsCount;
    private long cashEnsureCount;
    /**
     * Accepts any string; the setter does not check it against the values listed in its comment.
     */
    private String type;//标准|快速
    private long settleAccessTime;//填写结算单时长
    /**
     * Named enterSettleCount here, with matching accessors, rather than the settleEnterCount used
     * in OrderQuickStatics, so code copying between the two classes has to map the names.
     */
    private long enterSettleCount;//从开单到结算的点击数
    private long settleSuccessCount;//结算成功计数
    private long deliverAccessTime;//送货时长
    private long deliverSuccessCount;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public long getCashEnsureCount() {
        return cashEnsureCount;
    }

    public void setCashEnsureCount(long cashEnsureCount) {
        this.cashEnsureCount = cashEnsureCount;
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

    public long getChooseMemberCount() {
        return chooseMemberCount;
    }

    public void setChooseMemberCount(long chooseMemberCount) {
        this.chooseMemberCount = chooseMemberCount;
    }

    public long getChooseGoodsCount() {
        return chooseGoodsCount;
    }

    public void setChooseGoodsCount(long chooseGoodsCount) {
        this.chooseGoodsCount = chooseGoodsCount;
    }

    public long getChooseGoodsAccessTime() {
        return chooseGoodsAccessTime;
    }

    public void setChooseGoodsAccessTime(long chooseGoodsAccessTime) {
        this.chooseGoodsAccessTime = chooseGoodsAccessTime;
    }

    public long getEnterSettleCount() {
        return enterSettleCount;
    }

    public void setEnterSettleCount(long enterSettleCount) {
        this.enterSettleCount = enterSettleCount;
    }

    public long getSettleAccessTime() {
        return settleAccessTime;
    }

    public void setSettleAccessTime(long settleAccessTime) {
        this.settleAccessTime = settleAccessTime;
    }

    public long getSettleSuccessCount() {
        return settleSuccessCount;
    }

    public void setSettleSuccessCount(long settleSuccessCount) {
        this.settleSuccessCount = settleSuccessCount;
    }


    public long getDeliverSuccessCount() {
        return deliverSuccessCount;
    }

    public void setDeliverSuccessCount(long deliverSuccessCount) {
        this.deliverSuccessCount = deliverSuccessCount;
    }

    public long getDeliverAccessTime() {
        return deliverAccessTime;
    }

    public void setDeliverAccessTime(long deliverAccessTime) {
        this.deliverAccessTime = deliverAccessTime;
    }
}
