/*
 * Points recharge option. The amount is parsed from the payRule string on every getAmount call,
 * and the rule also records whether the user selected it.
 */
package com.lannoren.android.bean.ext.integration;

import com.lannoren.android.bean.ext.DTOBaseObject;
import com.lannoren.android.paylibrary.RechargeEnum;
import com.nc.any800.utils.DoubleUtils;

/**
 * 充值积分规则
 */
public class DTORechargeRule extends DTOBaseObject implements RechargeRuleInterface {

  private String payRule;
  private boolean isSelect;

  @Override
  public double getAmount() {
    // Parsing happens on each call, so a later setPayRule changes the next amount returned.
    return DoubleUtils.getDouble(payRule);
  }

  public void setPayRule(String payRule) {
    this.payRule = payRule;
  }

  public boolean isSelect() {
    return isSelect;
  }

  public void setSelect(boolean select) {
    isSelect = select;
  }

  @Override
  public int getSmsNumber() {
    return 0;
  }

  @Override
  public RechargeEnum getRechargeEnum() {
    return RechargeEnum.INTEGRAL;
  }
}
