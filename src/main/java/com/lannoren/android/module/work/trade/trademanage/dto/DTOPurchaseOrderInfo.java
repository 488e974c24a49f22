/*
 * Carries one purchase order's detail through plain getters and setters: the total, retail number,
 * wholesaler id, name, address and phone, a date, and a goods list. The goods list uses the same
 * element type that PurchaseOrderInfoAdapter displays. No field is checked or derived here.
 */
package com.lannoren.android.module.work.trade.trademanage.dto;

import com.lannoren.android.bean.ext.DTOBaseObject;

import java.util.List;

public class DTOPurchaseOrderInfo extends DTOBaseObject {

  private double totalAmount;//总金额
  private String retailNo;
  /**
   * This id is a String, while confirmReceipt in PurchaseOrderInfoContract takes a long
   * wholesaleRetailId, so a caller passing it there must convert it.
   */
  private String wholeSaleRetailId;
  private String wholesaleName;//批发商姓名
  private int wholesaleId;//批发商ID
  private List<DTOPurchaseOrderInfoGoods> goodsList;//商品
  /**
   * Address and phone start as empty strings and stay non-null unless a setter passes null,
   * whereas the other strings and goodsList start null.
   */
  private String wholeSaleAddress = "";
  private String wholeSalePhone = "";
  /**
   * The date is kept as plain text and is not parsed or checked here.
   */
  private String date;

  public double getTotalAmount() {
    return totalAmount;
  }

  public void setTotalAmount(double totalAmount) {
    this.totalAmount = totalAmount;
  }

  public String getRetailNo() {
    return retailNo;
  }

  public void setRetailNo(String retailNo) {
    this.retailNo = retailNo;
  }

  public String getWholeSaleRetailId() {
    return wholeSaleRetailId;
  }

  public void setWholeSaleRetailId(String wholeSaleRetailId) {
    this.wholeSaleRetailId = wholeSaleRetailId;
  }

  public String getWholesaleName() {
    return wholesaleName;
  }

  public void setWholesaleName(String wholesaleName) {
    this.wholesaleName = wholesaleName;
  }

  public int getWholesaleId() {
    return wholesaleId;
  }

  public void setWholesaleId(int wholesaleId) {
    this.wholesaleId = wholesaleId;
  }

  public List<DTOPurchaseOrderInfoGoods> getGoodsList() {
    return goodsList;
  }

  public void setGoodsList(List<DTOPurchaseOrderInfoGoods> goodsList) {
    this.goodsList = goodsList;
  }

  public String getWholeSaleAddress() {
    return wholeSaleAddress;
  }

  public void setWholeSaleAddress(String wholeSaleAddress) {
    this.wholeSaleAddress = wholeSaleAddress;
  }

  public String getWholeSalePhone() {
    return wholeSalePhone;
  }

  public void setWholeSalePhone(String wholeSalePhone) {
    this.wholeSalePhone = wholeSalePhone;
  }

  public String getDate() {
    return date;
  }

  public void setDate(String date) {
    this.date = date;
  }
}
