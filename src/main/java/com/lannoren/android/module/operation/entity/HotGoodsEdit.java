/*
 * Serializable holder for the editable settings of one hot-selling goods item: sale type,
 * visibility flags for price and brand, usage notes, delivery terms, price and image URL. It has
 * only getters and setters, so Serializable lets it travel whole in a Bundle or Intent extra.
 */
package com.lannoren.android.module.operation.entity;

import java.io.Serializable;

/**
 * 热卖商品编辑
 */

public class HotGoodsEdit
        implements Serializable {
    private String id;
    private String saleType;
    /**
     * Boxed Boolean, so null (not set) is distinct from false; the same holds for goodsBrandHid.
     */
    private Boolean outputSaleHid;
    private Boolean goodsBrandHid;
    private String useIntro;
    private String deliveryTerms;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSaleType() {
        return saleType;
    }

    public void setSaleType(String saleType) {
        this.saleType = saleType;
    }

    public Boolean getOutputSaleHid() {
        return outputSaleHid;
    }

    public void setOutputSaleHid(Boolean outputSaleHid) {
        this.outputSaleHid = outputSaleHid;
    }

    public Boolean getGoodsBrandHid() {
        return goodsBrandHid;
    }

    public void setGoodsBrandHid(Boolean goodsBrandHid) {
        this.goodsBrandHid = goodsBrandHid;
    }

    public String getUseIntro() {
        return useIntro;
    }

    public void setUseIntro(String useIntro) {
        this.useIntro = useIntro;
    }

    public String getDeliveryTerms() {
        return deliveryTerms;
    }

    public void setDeliveryTerms(String deliveryTerms) {
        this.deliveryTerms = deliveryTerms;
    }

    public Double getOutputSale() {
        return outputSale;
    }

    public void setOutputSale(Double outputSale) {
        this.outputSale = outputSale;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Declared after the accessors; Java lets fields be used before their declaration line inside
     * a class.
     */
    private Double outputSale;
    private String imageUrl;
}
