/*
 * One row of the delivery order list: id, customer, final amount, retail number, status and
 * prescription flag. It also holds a printed flag, a flag for rows reached through search, and the
 * search text.
 */
package com.lannoren.android.bean.ext.order;

import com.lannoren.android.net.DTOBaseObj;

public class DTODeliveryGoodsOrder extends DTOBaseObj {

  private String id;
  private String customer_nme;
  private String final_amount;
  private String retail_no;
  private String status;// 成功or 未审核
  private String reflag;// 处方单or 普通单

  private boolean isPrintStatus;//是否已经打印

  private boolean isSearch;//是否是搜索过来的
  private String searchText; //搜索字段

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  /**
   * Getters use camelCase while setters keep the underscore field names; both spellings refer to
   * the same fields.
   */
  public String getCustomerName() {
    return customer_nme;
  }

  public void setCustomer_nme(String customer_nme) {
    this.customer_nme = customer_nme;
  }

  /**
   * Amount is kept as the string received and is never parsed here.
   */
  public String getFinalAmount() {
    return final_amount;
  }

  public void setFinal_amount(String final_amount) {
    this.final_amount = final_amount;
  }

  public String getRetailNo() {
    return retail_no;
  }

  public void setRetail_no(String retail_no) {
    this.retail_no = retail_no;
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
   * False until setPrintStatus is called.
   */
  public boolean isPrintStatus() {
    return isPrintStatus;
  }

  public void setPrintStatus(boolean printStatus) {
    isPrintStatus = printStatus;
  }

  /**
   * False by default; check it before reading getSearchText, which stays null unless set.
   */
  public boolean isSearch() {
    return isSearch;
  }

  public void setSearch(boolean search) {
    isSearch = search;
  }

  public String getSearchText() {
    return searchText;
  }

  public void setSearchText(String searchText) {
    this.searchText = searchText;
  }
}
