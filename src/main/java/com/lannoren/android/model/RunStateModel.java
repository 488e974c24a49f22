package com.lannoren.android.model;

import java.io.Serializable;

public class RunStateModel implements Serializable {

    private String day;             //年-月-日
    private String type;//app pos 总数据
    private String storeId;     //店铺名(包括店铺 id和店铺名)
    private String posId;       //店铺下的设备id
    /**
     * The four time totals are independent. Nothing checks that they fit within a day or do not
     * overlap, so their sum may exceed 86400 seconds.
     */
    private long onlineTime;    //在线时长（秒）
    private long standTime;     //待机时长（秒）
    private long shutdownTime;  //定时关机时长（秒）
    private long wifiConnectionTime;    //wifi连接时长（秒）
    private String version;        //推送或红点发布的最近一次的安装包版本号

    /**
     * Being a long, this field holds only whole numbers. 3 runs over 4 pushes computed with long
     * division stores 0, while multiplying by 100 first stores 75.
     */
    private long xgRate;        //信鸽运行次数占比（信鸽运行次数/推送版本次数）

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getPosId() {
        return posId;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public long getOnlineTime() {
        return onlineTime;
    }

    public void setOnlineTime(long onlineTime) {
        this.onlineTime = onlineTime;
    }

    public long getStandTime() {
        return standTime;
    }

    public void setStandTime(long standTime) {
        this.standTime = standTime;
    }

    public long getShutdownTime() {
        return shutdownTime;
    }

    public void setShutdownTime(long shutdownTime) {
        this.shutdownTime = shutdownTime;
    }

    public long getWifiConnectionTime() {
        return wifiConnectionTime;
    }

    public void setWifiConnectionTime(long wifiConnectionTime) {
        this.wifiConnectionTime = wifiConnectionTime;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public long getXgRate() {
        return xgRate;
    }

    public void setXgRate(long xgRate) {
        this.xgRate = xgRate;
    }

}
