/*
 * Full detail of one order: goods lines, retail header, customer and coupon. For voided orders it
 * adds the returned goods and the delivered goods, plus prescription items for returns and for
 * ordinary shipments. It also carries the shared-client terminal info and a second customer,
 * clientCustomer, alongside customer, and a separate address string. Every field is a plain
 * reference with no default, so each object and list getter may return null.
 */
package com.lannoren.android.bean.ext.order;

import com.lannoren.android.dto.DTOCoupon;
import com.lannoren.android.net.DTOBaseObj;

import java.util.List;

public class DTOOrderDetail extends DTOBaseObj {

  /**
   * Count kept as received; nothing here ties it to the size of details.
   */
  private int num;
  private List<DTOGoodsInfo> details;
  /**
   * Same type as storeRetail, which holds the voided order's delivered goods; the two are set
   * independently.
   */
  private DTORetailInfo retail;
  /**
   * Separate from clientCustomer; the two are set independently.
   */
  private DTOCustomer customer;
  private DTOCoupon coupon;

  /**
   * 作废订单退货药品
   */
  private DTOStoreReturn storeReturn;
  /**
   * 作废订单配送商品
   */
  private DTORetailInfo storeRetail;
  /**
   * 退货处方单商品
   */
  private List<DTOPrescriptionInfo> prescriptionReturn;
  /**
   * 普通出货处方药品
   */
  private List<DTOPrescriptionInfo> prescriptionRetailDetail;

  /**
   * 兼容订单标识
   */
  private DTOCoClientInfo coClientInfo;
  /**
   * 对接客户信息
   */
  private DTOCustomer clientCustomer;

  /**
   * 客户地址
   */

  private String address;


  /**
   * Null unless the response includes returned goods for a voided order.
   */
  public DTOStoreReturn getStoreReturn() {
    return storeReturn;
  }

  public void setStoreReturn(DTOStoreReturn storeReturn) {
    this.storeReturn = storeReturn;
  }

  public List<DTOPrescriptionInfo> getPrescriptionRetailDetail() {
    return prescriptionRetailDetail;
  }

  public void setPrescriptionRetailDetail(List<DTOPrescriptionInfo> prescriptionRetailDetail) {
    this.prescriptionRetailDetail = prescriptionRetailDetail;
  }

  public int getNum() {
    return num;
  }

  public void setNum(int num) {
    this.num = num;
  }

  public List<DTOGoodsInfo> getDetails() {
    return details;
  }

  public void setDetails(List<DTOGoodsInfo> details) {
    this.details = details;
  }

  public DTORetailInfo getRetail() {
    return retail;
  }

  public void setRetail(DTORetailInfo retail) {
    this.retail = retail;
  }

  public DTOCustomer getCustomer() {
    return customer;
  }

  public void setCustomer(DTOCustomer customer) {
    this.customer = customer;
  }

  public DTOCoupon getCoupon() {
    return coupon;
  }

  public void setCoupon(DTOCoupon coupon) {
    this.coupon = coupon;
  }

  public DTOCoClientInfo getCoClientInfo() {
    return coClientInfo;
  }

  public void setCoClientInfo(DTOCoClientInfo coClientInfo) {
    this.coClientInfo = coClientInfo;
  }

  public DTOCustomer getClientCustomer() {
    return clientCustomer;
  }

  public void setClientCustomer(DTOCustomer clientCustomer) {
    this.clientCustomer = clientCustomer;
  }

  public DTORetailInfo getStoreRetail() {
    return storeRetail;
  }

  public void setStoreRetail(DTORetailInfo storeRetail) {
    this.storeRetail = storeRetail;
  }

  public List<DTOPrescriptionInfo> getPrescriptionReturn() {
    return prescriptionReturn;
  }

  public void setPrescriptionReturn(List<DTOPrescriptionInfo> prescriptionReturn) {
    this.prescriptionReturn = prescriptionReturn;
  }

  /**
   * Independent of customer.getAddress(); nothing here keeps the two in sync.
   */
  public String getAddress() {
    return address;
  }

  public void setAddress(String address) {
    this.address = address;
  }
}
