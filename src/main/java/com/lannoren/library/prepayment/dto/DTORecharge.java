/*
 * Describes one recharge record, with its data source, amount, time and device id, each with a
 * getter and setter and all printed by toString.
 */
package com.lannoren.library.prepayment.dto;

import com.lannoren.android.net.DTOBaseObj;

public class DTORecharge extends DTOBaseObj {

    private String datafrom; // 数据来源
    /**
     * A double, so adding several recharges can pick up rounding error; three recharges of 0.1 sum
     * to 0.30000000000000004.
     */
    private double prepay; // 充值金额
    private String insertTime; // 充值时间
    private String deviceId; // 设备id

    public String getDatafrom() {
        return datafrom;
    }

    public void setDatafrom(String datafrom) {
        this.datafrom = datafrom;
    }

    public double getPrepay() {
        return prepay;
    }

    public void setPrepay(double prepay) {
        this.prepay = prepay;
    }

    public String getInsertTime() {
        return insertTime;
    }

    public void setInsertTime(String insertTime) {
        this.insertTime = insertTime;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public String toString() {
        return "DTORecharge{" +
                "datafrom='" + datafrom + '\'' +
                ", prepay=" + prepay +
                ", insertTime='" + insertTime + '\'' +
                ", deviceId='" + deviceId + '\'' +
                '}';
    }
}
