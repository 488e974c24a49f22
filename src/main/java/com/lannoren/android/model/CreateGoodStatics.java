package com.lannoren.android.model;

import java.io.Serializable;

public class CreateGoodStatics implements Serializable {

    private String storeId;
    private String posId;
    private String device;
    /**
     * The duration, click count and save count are separate longs that the class does not relate,
     * so a save count above the click count is stored as given. Each reads 0 until set.
     */
    private long goodsCreateDuration;
    private long clickGoodsCreateCount;
    private long saveGoodsCount;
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

    public long getGoodsCreateDuration() {
        return goodsCreateDuration;
    }

    public void setGoodsCreateDuration(long goodsCreateDuration) {
        this.goodsCreateDuration = goodsCreateDuration;
    }

    public long getClickGoodsCreateCount() {
        return clickGoodsCreateCount;
    }

    public void setClickGoodsCreateCount(long clickGoodsCreateCount) {
        this.clickGoodsCreateCount = clickGoodsCreateCount;
    }

    public long getSaveGoodsCount() {
        return saveGoodsCount;
    }

    public void setSaveGoodsCount(long saveGoodsCount) {
        this.saveGoodsCount = saveGoodsCount;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }
}
