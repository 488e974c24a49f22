/*
 * One goods category entry: a name, a numeric amount stored as a double, and the share stored as
 * ready-made text rather than a number.
 */
package com.lannoren.android.module.work.analysis.model;

/**
 * 商品分类的一项: 名称, 品种数, 占比
 */
public class GoodsCommonBean {
    private String name;
    private double amount;
    private String percent;

    public String getName() {
        return name;
    }

    public double getAmount() {
        return amount;
    }

    public String getPercent() {
        return percent;
    }
}
