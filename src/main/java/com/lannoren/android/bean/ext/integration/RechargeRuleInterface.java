/*
 * Common view of a recharge option: SMS count, amount and kind, shared by SMS, wallet and points
 * rules.
 */
package com.lannoren.android.bean.ext.integration;

import com.lannoren.android.paylibrary.RechargeEnum;

/**
 * 充值接口
 */

public interface RechargeRuleInterface {

  /**
   * 返回短信条目数
   *
   * @return
   */
  int getSmsNumber();

  /**
   * 充值额度
   *
   * @return
   */
  double getAmount();

  RechargeEnum getRechargeEnum();
}
