/*
 * Carries the specification, dates, prices, stock, points and image of one goods item as a
 * transfer object, with a plain getter and setter for each field. Its fields overlap those of
 * CbdGoods, but it has no database mapping. The prices here are primitive doubles, so they read
 * 0.0 when never set and can never be null.
 */
package com.lannoren.android.dto;

import com.lannoren.android.net.DTOBaseObj;

public class CbdSpecial extends DTOBaseObj {
    private String goodsSpeci;
    private double speciNum;
    private String speciUnit1;
    private String speciUnit2;
    private String manufactureDate;
    private String validityTime;
    private double inputSale;
    private double outputSale;
    /**
     * Starts at 0 so an object built without stock data reports none in stock.
     */
    private int stock=0;
    private int integration;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Declared after its accessors, but it is still an ordinary instance field that starts as
     * null.
     */
    private String imageUrl;

    public int getIntegration() {
        return integration;
    }

    public void setIntegration(int integration) {
        this.integration = integration;
    }

    public String getValidityTime() {
        return validityTime;
    }

    public void setValidityTime(String validityTime) {
        this.validityTime = validityTime;
    }

    public String getManufactureDate() {
        return manufactureDate;
    }

    public void setManufactureDate(String manufactureDate) {
        this.manufactureDate = manufactureDate;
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


    public String getGoodsSpeci() {
        return goodsSpeci;
    }

    public void setGoodsSpeci(String goodsSpeci) {
        this.goodsSpeci = goodsSpeci;
    }

    public double getSpeciNum() {
        return speciNum;
    }

    public void setSpeciNum(double speciNum) {
        this.speciNum = speciNum;
    }

    public String getSpeciUnit1() {
        return speciUnit1;
    }

    public void setSpeciUnit1(String speciUnit1) {
        this.speciUnit1 = speciUnit1;
    }

    public String getSpeciUnit2() {
        return speciUnit2;
    }

    public void setSpeciUnit2(String speciUnit2) {
        this.speciUnit2 = speciUnit2;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    /**
     * Returns true for every object, whatever its fields hold.
     */
    public boolean isVilid() {
        return true;
    }
}
