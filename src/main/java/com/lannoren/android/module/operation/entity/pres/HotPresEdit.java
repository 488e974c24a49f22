/*
 * Serializable holder for the editable settings of one hot-selling prescription: id, a flag for
 * hiding the sale price, delivery terms, usage notes, main function and sale type. Unlike
 * HotGoodsEdit it has no price, brand or image field, only the price-hiding flag.
 */
package com.lannoren.android.module.operation.entity.pres;

import java.io.Serializable;

/**
 * 热卖处方编辑
 */

public class HotPresEdit implements Serializable {

    private String id;
    /**
     * Boxed, so an unset value stays null instead of defaulting to false.
     */
    private Boolean salepriceHid;
    private String deliveryTerms; //配送方式
    private String description;   //使用说明
    private String majorFunction;   //主要功效
    private String saleType;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


    public Boolean getSalepriceHid() {
        return salepriceHid;
    }

    public void setSalepriceHid(Boolean salepriceHid) {
        this.salepriceHid = salepriceHid;
    }

    public String getDeliveryTerms() {
        return deliveryTerms;
    }

    public void setDeliveryTerms(String deliveryTerms) {
        this.deliveryTerms = deliveryTerms;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getMajorFunction() {
        return majorFunction;
    }

    public void setMajorFunction(String majorFunction) {
        this.majorFunction = majorFunction;
    }

    public String getSaleType() {
        return saleType;
    }

    public void setSaleType(String saleType) {
        this.saleType = saleType;
    }
}
