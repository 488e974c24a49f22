/*
 * Read-only member row: name, trade amount, crop, area and its unit stored separately, and vip as
 * an int. A display has to join area and unit itself, for example 3.5 with its unit string.
 */
package com.lannoren.android.module.work.analysis.model;

/**
 * 可能流失/潜在会员的一行
 */
public class Lost2PotentialMember {
    private String name;
    private double tradeAmount;
    private String crop;
    private double area;
    private String unit;
    private int vip;

    public String getName() {
        return name;
    }

    public double getTradeAmount() {
        return tradeAmount;
    }

    public String getCrop() {
        return crop;
    }

    public double getArea() {
        return area;
    }

    public String getUnit() {
        return unit;
    }

    public int getVip() {
        return vip;
    }
}
