/*
 * Holds one member purchase record with goods id, name, brand, count, speci and retail time, all
 * kept as strings.
 */
package com.lannoren.android.module.work.vipservice.dto;

import com.lannoren.android.bean.ext.DTOBaseObject;

/**
 * 会员的一条购买记录
 */
public class DTORetail extends DTOBaseObject {
    private String goodsId;
    private String goodsName;
    private String goodsBrand;
    /**
     * The count is a string, so callers parse it themselves before doing any arithmetic.
     */
    private String count;
    private String speci;
    private String retailTime;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsBrand() {
        return goodsBrand;
    }

    public void setGoodsBrand(String goodsBrand) {
        this.goodsBrand = goodsBrand;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getSpeci() {
        return speci;
    }

    public void setSpeci(String speci) {
        this.speci = speci;
    }

    /**
     * No setter pairs with this getter, so retailTime can be read but not changed through the
     * public methods.
     */
    public String getRetailTime() {
        return retailTime;
    }
}
