/*
 * Plain data holder for one hot-selling item, which can be a goods item or a prescription. The
 * constructor fills the goods fields, prescription names and image URL; salePrice is set only
 * through its setter. HotGoodsAdapter reads the brand, name, spec, outputsale and imageUrl for
 * goods rows and the prescription names and salePrice for prescription rows.
 */
package com.lannoren.android.module.operation.entity;

public class HotGoods {
    private String goodsBrand;
    private String goodsName;
    private String id;
    /**
     * Boxed, so it can be null; this is the price shown for goods rows.
     */
    private Double outputsale;

    private String prescriptionName;
    private String prescriptionSpecName;
    private String goodsSpeci;

    public String getGoodsSpeci() {
        return goodsSpeci;
    }

    /**
     * Price used for prescription rows. The constructor never sets it, so it stays 0.0 until
     * setSalePrice is called.
     */
    private double salePrice;

    public void setSalePrice(double salePrice) {
        this.salePrice = salePrice;
    }

    public void setGoodsSpeci(String goodsSpeci) {
        this.goodsSpeci = goodsSpeci;
    }

    /**
     * The argument order differs from the field order: goodsSpeci comes second, after goodsBrand.
     */
    public HotGoods(String goodsBrand, String goodsSpeci, String goodsName, String id, Double outputsale, String prescriptionName,
         String prescriptionSpecName,   String imageUrl) {
        this.goodsBrand = goodsBrand;
        this.goodsSpeci = goodsSpeci;
        this.goodsName = goodsName;
        this.id = id;
        this.outputsale = outputsale;
        this.prescriptionName = prescriptionName;
        this.prescriptionSpecName = prescriptionSpecName;
        this.imageUrl = imageUrl;
    }
    public String getGoodsBrand() {
        return goodsBrand;
    }

    public void setGoodsBrand(String goodsBrand) {
        this.goodsBrand = goodsBrand;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Double getOutputsale() {
        return outputsale;
    }

    public void setOutputsale(Double outputsale) {
        this.outputsale = outputsale;
    }

    public String getPrescriptionName() {
        return prescriptionName;
    }

    public void setPrescriptionName(String prescriptionName) {
        this.prescriptionName = prescriptionName;
    }

    public String getPrescriptionSpecName() {
        return prescriptionSpecName;
    }

    public void setPrescriptionSpecName(String prescriptionSpecName) {
        this.prescriptionSpecName = prescriptionSpecName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * A comma-separated list; the adapter loads only the first entry.
     */
    private String imageUrl;


    public double getSalePrice() {
        return salePrice;
    }
}
