/*
 * Read-only entry for one customer in an integral rule. It has no setters, so its values arrive
 * through deserialization; amount is a double, so sums may carry rounding error.
 */
package com.lannoren.library.integral.dto;

/**
 * 积分规则里的一位会员：姓名、交易金额、作物、是否参与积分。
 */
public class DTOIntegralCustomerItem {

    private String customerName;
    private double amount;
    private String cropName;
    private boolean participateIntegralRules;

    public String getCustomerName() {
        return customerName;
    }

    public double getAmount() {
        return amount;
    }

    public String getCropName() {
        return cropName;
    }

    public boolean isParticipateIntegralRules() {
        return participateIntegralRules;
    }
}
