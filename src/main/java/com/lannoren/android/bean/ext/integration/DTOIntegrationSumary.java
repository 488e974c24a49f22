/*
 * Summary of points-related trading figures: today's and historical transaction counts and
 * amounts, plus the total discount amount and the number of discounted trades. It also holds the
 * points-to-amount exchange ratio. Counts are ints, money values are floats, and the ratio stays a
 * raw string.
 */
package com.lannoren.android.bean.ext.integration;

import com.lannoren.android.bean.ext.DTOBaseObject;

public class DTOIntegrationSumary extends DTOBaseObject {


  /**
   * 总折扣金额
   */
  private float totalDiscountSum;
  /**
   * 720今日交易次数统计
   */
  private int todayCountSum;
  /**
   * 720今日交易金额
   */
  private float todayAmountSum;
  /**
   * 历史交易次数
   */
  private int totalCountSum;
  /**
   * 历史交易金额
   */
  private float totalAmountSum;

  /**
   * 历史优惠交易次数
   */
  private int totalDiscountCount;

  /**
   * 兑换比例
   */
  private String points2Amount;

  /**
   * Number of historical discounted trades; pairs with getTotalDiscountSum, which gives their
   * combined discount.
   */
  public int getTotalDiscountCount() {
    return totalDiscountCount;
  }

  public void setTotalDiscountCount(int totalDiscountCount) {
    this.totalDiscountCount = totalDiscountCount;
  }

  public int getTodayCountSum() {
    return todayCountSum;
  }

  public void setTodayCountSum(int todayCountSum) {
    this.todayCountSum = todayCountSum;
  }

  /**
   * Float amount; format it before display, since a whole value such as 12 prints as 12.0.
   */
  public float getTodayAmountSum() {
    return todayAmountSum;
  }

  public void setTodayAmountSum(float todayAmountSum) {
    this.todayAmountSum = todayAmountSum;
  }

  public int getTotalCountSum() {
    return totalCountSum;
  }

  public void setTotalCountSum(int totalCountSum) {
    this.totalCountSum = totalCountSum;
  }

  public float getTotalAmountSum() {
    return totalAmountSum;
  }

  public void setTotalAmountSum(float totalAmountSum) {
    this.totalAmountSum = totalAmountSum;
  }

  public float getTotalDiscountSum() {
    return totalDiscountSum;
  }

  public void setTotalDiscountSum(float totalDiscountSum) {
    this.totalDiscountSum = totalDiscountSum;
  }

  /**
   * Returned exactly as received; callers that need a number must parse it themselves.
   */
  public String getPoints2Amount() {
    return points2Amount;
  }

  public void setPoints2Amount(String points2Amount) {
    this.points2Amount = points2Amount;
  }
}
