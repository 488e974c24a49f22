/*
 * Five monthly trade totals held as doubles in the fields one through five. A month missing from
 * the data reads as 0.0 rather than null.
 */
package com.lannoren.android.module.work.analysis.model;

/**
 * 近五个月的交易额, one 为本月
 */
public class MonthAnalyseBean {
    private double one;
    private double two;
    private double three;
    private double four;
    private double five;

    public double getOne() {
        return one;
    }

    public double getTwo() {
        return two;
    }

    public double getThree() {
        return three;
    }

    public double getFour() {
        return four;
    }

    public double getFive() {
        return five;
    }
}
