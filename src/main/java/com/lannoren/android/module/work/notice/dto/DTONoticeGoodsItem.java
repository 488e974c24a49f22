/*
 * Carries one goods or prescription line attached to a notice, with a getter and setter for every
 * field. NoticeDetailGoodsAdapter reads the brand, name, spec and sale price from it.
 */
package com.lannoren.android.module.work.notice.dto;

import com.lannoren.android.bean.ext.DTOBaseObject;

/**
 * 通知附带的商品(type 0)或处方(type 1)
 */
public class DTONoticeGoodsItem extends DTOBaseObject {
    private String goodsId;
    private String goodsCategory;
    /**
     * The class comment gives 0 for goods and 1 for prescription; the setter accepts any int and
     * the default is 0.
     */
    private int type;
    private String goodsName;
    private String goodsSpeci;
    /**
     * Optional; NoticeDetailGoodsAdapter prefixes it to goodsName only when TextUtil.isValidate
     * accepts it, with no separator.
     */
    private String goodsBrand;
    /**
     * Shown after "¥" through TextUtil.getDoubleFormat in NoticeDetailGoodsAdapter; outputSale is
     * a separate double with its own accessors.
     */
    private double salePrice;
    private double outputSale;
    private String pid;
    /**
     * A double read together with the unit text in contentUnit.
     */
    private double content;
    private String contentUnit;
    /**
     * Nitrogen, phosphorus and potassium are kept as whole numbers, each 0 when unset.
     */
    private int nitrogen;
    private int phosphorus;
    private int potassium;
    /**
     * Mutable flag with a setter, independent of the other fields and false by default.
     */
    private boolean checked;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsCategory() {
        return goodsCategory;
    }

    public void setGoodsCategory(String goodsCategory) {
        this.goodsCategory = goodsCategory;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsSpeci() {
        return goodsSpeci;
    }

    public void setGoodsSpeci(String goodsSpeci) {
        this.goodsSpeci = goodsSpeci;
    }

    public String getGoodsBrand() {
        return goodsBrand;
    }

    public void setGoodsBrand(String goodsBrand) {
        this.goodsBrand = goodsBrand;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(double salePrice) {
        this.salePrice = salePrice;
    }

    public double getOutputSale() {
        return outputSale;
    }

    public void setOutputSale(double outputSale) {
        this.outputSale = outputSale;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public double getContent() {
        return content;
    }

    public void setContent(double content) {
        this.content = content;
    }

    public String getContentUnit() {
        return contentUnit;
    }

    public void setContentUnit(String contentUnit) {
        this.contentUnit = contentUnit;
    }

    public int getNitrogen() {
        return nitrogen;
    }

    public void setNitrogen(int nitrogen) {
        this.nitrogen = nitrogen;
    }

    public int getPhosphorus() {
        return phosphorus;
    }

    public void setPhosphorus(int phosphorus) {
        this.phosphorus = phosphorus;
    }

    public int getPotassium() {
        return potassium;
    }

    public void setPotassium(int potassium) {
        this.potassium = potassium;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
