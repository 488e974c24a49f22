/*
 * Phone, name and address of the acquiring terminal for a shared customer. DTOOrderDetail carries
 * it as coClientInfo.
 */
package com.lannoren.android.bean.ext.order;

import com.lannoren.android.net.DTOBaseObj;

/**
 * 共享客户实体对象
 */
public class DTOCoClientInfo extends DTOBaseObj {

  /**
   * 收单终端电话
   */
  private String coClientPhone;
  /**
   * 收单终端名称
   */
  private String coClientName;
  /**
   * 收单终端地址
   */
  private String coClientAddress;

  /**
   * All three values are plain strings with no defaults, so each getter may return null.
   */
  public String getCoClientPhone() {
    return coClientPhone;
  }

  public void setCoClientPhone(String coClientPhone) {
    this.coClientPhone = coClientPhone;
  }

  public String getCoClientName() {
    return coClientName;
  }

  public void setCoClientName(String coClientName) {
    this.coClientName = coClientName;
  }

  public String getCoClientAddress() {
    return coClientAddress;
  }

  public void setCoClientAddress(String coClientAddress) {
    this.coClientAddress = coClientAddress;
  }
}
