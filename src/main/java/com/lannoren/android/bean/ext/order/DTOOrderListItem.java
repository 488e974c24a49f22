/*
 * One row of the order list: id, time, retail number, status, prescription flag, printed flag,
 * final amount, method, and the customer's name and phone. Here the final amount is a double, and
 * accessor names keep the underscore field names.
 */
package com.lannoren.android.bean.ext.order;

import com.lannoren.android.net.DTOBaseObj;

public class DTOOrderListItem extends DTOBaseObj {

  private String id;
  /**
   * Time is kept as the string received and is never parsed here.
   */
  private String time;
  private String retail_no;
  private String status;
  private String reflag;
  private boolean is_print;
  private double final_amount;
  private String method;
  private String customer_nme;
  private String customerPhone;

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getTime() {
    return time;
  }

  public void setTime(String time) {
    this.time = time;
  }

  public String getRetail_no() {
    return retail_no;
  }

  public void setRetail_no(String retail_no) {
    this.retail_no = retail_no;
  }

  /**
   * False when unset.
   */
  public boolean getIs_print() {
    return is_print;
  }

  public void setIs_print(boolean is_print) {
    this.is_print = is_print;
  }

  public String getStatus() {
    return status;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public String getReflag() {
    return reflag;
  }

  public void setReflag(String reflag) {
    this.reflag = reflag;
  }

  /**
   * 0.0 when unset. A double prints with a decimal part, so 12 appears as 12.0 unless it is
   * formatted.
   */
  public double getFinal_amount() {
    return final_amount;
  }

  public void setFinal_amount(double final_amount) {
    this.final_amount = final_amount;
  }

  public String getMethod() {
    return method;
  }

  public void setMethod(String method) {
    this.method = method;
  }

  public String getCustomer_nme() {
    return customer_nme;
  }

  public void setCustomer_nme(String customer_nme) {
    this.customer_nme = customer_nme;
  }

  public void setCustomerPhone(String customerPhone) {
    this.customerPhone = customerPhone;
  }

  public String getCustomerPhone() {
    return customerPhone;
  }
}
