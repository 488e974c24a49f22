/*
 * Result of uploading and creating an order: the new retail number and retail id, both strings and
 * null until set.
 */
package com.lannoren.android.bean.ext.order;

import com.lannoren.android.net.DTOBaseObj;

/**
 * 上传创建订单success返回bean
 */
public class DTOOrderUploadBackBean extends DTOBaseObj {

  private String retailNo;
  private String retailId;

  public String getRetailNo() {
    return retailNo;
  }

  public void setRetailNo(String retailNo) {
    this.retailNo = retailNo;
  }

  public String getRetailId() {
    return retailId;
  }

  public void setRetailId(String retailId) {
    this.retailId = retailId;
  }
}
