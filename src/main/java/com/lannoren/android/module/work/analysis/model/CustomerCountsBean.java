/*
 * Carries three member counts: members due, members due today and newly added VIP members. Each is
 * a plain int with a getter and setter.
 */
package com.lannoren.android.module.work.analysis.model;

public class CustomerCountsBean {

    /**
     * Like the other counts, this is 0 until a setter or a field mapping assigns it.
     */
    private int number; //到期会员数
    private int todaynumer; //当天到期会员总数
    private int todayAddVipNumer; //新增的VIP

    public int getTodayAddVipNumer() {
        return todayAddVipNumer;
    }

    public void setTodayAddVipNumer(int todayAddVipNumer) {
        this.todayAddVipNumer = todayAddVipNumer;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getTodaynumer() {
        return todaynumer;
    }

    public void setTodaynumer(int todaynumer) {
        this.todaynumer = todaynumer;
    }
}
