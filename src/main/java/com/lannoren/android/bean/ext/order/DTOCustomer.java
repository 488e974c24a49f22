/*
 * Name, phone and address of a customer in an order.
 */
package com.lannoren.android.bean.ext.order;

import com.lannoren.android.net.DTOBaseObj;

/**
 * 客户信息
 */
public class DTOCustomer extends DTOBaseObj {

  private String customerNme;
  private String customerPhone;
  private String address;

  public String getAddress() {
    return address;
  }

  public void setAddress(String address) {
    this.address = address;
  }

  public void setCustomerNme(String customerName) {
    this.customerNme = customerName;
  }

  /**
   * Never returns null, because an unset name yields "". The phone and address getters, by
   * contrast, may return null.
   */
  public String getCustomerNme() {

    return customerNme != null ? customerNme : "";
  }

  public void setCustomerPhone(String customerPhone) {
    this.customerPhone = customerPhone;
  }

  public String getCustomerPhone() {
    return customerPhone;
  }
}
