/*
 * Plain data holder for one goods line in a procurement mall order detail; DTOMallOrderDetail
 * keeps a list of these. The fields cover the goods' identity and description, packaging (the
 * goodsWrap id, count, unit and sale price) and specification (goodsSpeci text, a number and three
 * unit strings). They also cover purchase and return quantities and prices, a content amount with
 * its unit, and three integer fields named nitrogen, phosphorus and potassium. Accessors only read
 * and write fields, with no checks, and no field is computed from another.
 */
package com.lannoren.android.module.work.purchase;

import com.lannoren.android.bean.ext.DTOBaseObject;

/**
 * 采购-订单管理详情-商品
 */
public class DTOMallOrderDetailGoods extends DTOBaseObject {

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    /**
     * goodsWrapId is an int while goodsId and wholesaleRetailDetailId are Strings, so ids in this
     * line are not of one type.
     */
    public int getGoodsWrapId() {
        return goodsWrapId;
    }

    public void setGoodsWrapId(int goodsWrapId) {
        this.goodsWrapId = goodsWrapId;
    }

    public int getGoodsWrapNum() {
        return goodsWrapNum;
    }

    public void setGoodsWrapNum(int goodsWrapNum) {
        this.goodsWrapNum = goodsWrapNum;
    }

    public String getGoodsWrapUnit() {
        return goodsWrapUnit;
    }

    public void setGoodsWrapUnit(String goodsWrapUnit) {
        this.goodsWrapUnit = goodsWrapUnit;
    }

    public String getWholesaleRetailDetailId() {
        return wholesaleRetailDetailId;
    }

    public void setWholesaleRetailDetailId(String wholesaleRetailDetailId) {
        this.wholesaleRetailDetailId = wholesaleRetailDetailId;
    }

    /**
     * Wrap sale price is a double held apart from retailPrice and returnPrice; nothing here
     * multiplies a price by a quantity to give a line total.
     */
    public double getGoodsWrapSalePrice() {
        return goodsWrapSalePrice;
    }

    public void setGoodsWrapSalePrice(double goodsWrapSalePrice) {
        this.goodsWrapSalePrice = goodsWrapSalePrice;
    }

    public String getGoodsBrand() {
        return goodsBrand;
    }

    public void setGoodsBrand(String goodsBrand) {
        this.goodsBrand = goodsBrand;
    }

    public String getGoodsSpeciUnit() {
        return goodsSpeciUnit;
    }

    public void setGoodsSpeciUnit(String goodsSpeciUnit) {
        this.goodsSpeciUnit = goodsSpeciUnit;
    }

    public String getRegistrationNo() {
        return registrationNo;
    }

    public void setRegistrationNo(String registrationNo) {
        this.registrationNo = registrationNo;
    }

    public String getGoodsImageUrl() {
        return goodsImageUrl;
    }

    public void setGoodsImageUrl(String goodsImageUrl) {
        this.goodsImageUrl = goodsImageUrl;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }

    public String getGoodsModel() {
        return goodsModel;
    }

    public void setGoodsModel(String goodsModel) {
        this.goodsModel = goodsModel;
    }

    public String getGoodsCategory() {
        return goodsCategory;
    }

    public void setGoodsCategory(String goodsCategory) {
        this.goodsCategory = goodsCategory;
    }

    public String getGoodsSpeci() {
        return goodsSpeci;
    }

    public void setGoodsSpeci(String goodsSpeci) {
        this.goodsSpeci = goodsSpeci;
    }

    public double getInputSale() {
        return inputSale;
    }

    public void setInputSale(double inputSale) {
        this.inputSale = inputSale;
    }

    public double getOutputSale() {
        return outputSale;
    }

    public void setOutputSale(double outputSale) {
        this.outputSale = outputSale;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    /**
     * goodsSpeciNum is a double, so a specification amount such as 2.5 can be held, unlike the int
     * quantities goodsNum, goodsWrapNum, retailNum and returnNum.
     */
    public double getGoodsSpeciNum() {
        return goodsSpeciNum;
    }

    public void setGoodsSpeciNum(double goodsSpeciNum) {
        this.goodsSpeciNum = goodsSpeciNum;
    }

    /**
     * goodsSpeciUnit, goodsSpeciUnit1 and goodsSpeciUnit2 are three independent strings; none is
     * filled from another.
     */
    public String getGoodsSpeciUnit1() {
        return goodsSpeciUnit1;
    }

    public void setGoodsSpeciUnit1(String goodsSpeciUnit1) {
        this.goodsSpeciUnit1 = goodsSpeciUnit1;
    }

    public String getGoodsSpeciUnit2() {
        return goodsSpeciUnit2;
    }

    public void setGoodsSpeciUnit2(String goodsSpeciUnit2) {
        this.goodsSpeciUnit2 = goodsSpeciUnit2;
    }

    /**
     * Returns a String rather than a boolean, null until set, so a caller checking for an earlier
     * return has to decide how null and empty text count.
     */
    public String getReturnDetailId() {
        return returnDetailId;
    }

    public void setReturnDetailId(String returnDetailId) {
        this.returnDetailId = returnDetailId;
    }

    public int getRetailNum() {
        return retailNum;
    }

    public void setRetailNum(int retailNum) {
        this.retailNum = retailNum;
    }

    public double getRetailPrice() {
        return retailPrice;
    }

    public void setRetailPrice(double retailPrice) {
        this.retailPrice = retailPrice;
    }

    /**
     * The return quantity and price are stored separately from retailNum and retailPrice, and no
     * code here relates a return to its purchase figures.
     */
    public int getReturnNum() {
        return returnNum;
    }

    public void setReturnNum(int returnNum) {
        this.returnNum = returnNum;
    }

    public double getReturnPrice() {
        return returnPrice;
    }

    public void setReturnPrice(double returnPrice) {
        this.returnPrice = returnPrice;
    }

    /**
     * content pairs with contentUnit; the number alone carries no unit, and it reads 0.0 until
     * set.
     */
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

    /**
     * nitrogen, phosphorus and potassium are ints, so only whole numbers fit, and each reads 0
     * until set.
     */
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

    /**
     * Primitive fields read 0 until set, which a caller cannot tell apart from a real zero value.
     */
    private int goodsWrapId;

    private String wholesaleRetailDetailId;

    private String goodsName;

    private double goodsWrapSalePrice;

    private int goodsWrapNum;

    private String goodsWrapUnit;

    private String goodsId;

    private String goodsBrand;

    private String goodsImageUrl;

    private double goodsSpeciNum;

    private int goodsNum;

    private String goodsModel;

    private String goodsSpeciUnit;

    private String goodsSpeciUnit1;

    private String goodsSpeciUnit2;

    private String goodsCategory;

    private String goodsSpeci;

    /**
     * inputSale and outputSale are independent doubles; this class applies no rule linking them.
     */
    private double inputSale;

    private double outputSale;

    private String companyName;

    private String registrationNo;

    // 是否退过货
    private String returnDetailId;

    // 采购数量
    private int retailNum;

    // 采购单价
    private double retailPrice;

    // 退货数量
    private int returnNum;

    // 退货价格
    private double returnPrice;

    private double content;

    private String contentUnit;

    private int nitrogen;

    private int phosphorus;

    private int potassium;
}
