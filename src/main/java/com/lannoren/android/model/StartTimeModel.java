/*
 * Plain serializable bean for one day's start records. It holds a day string, a type, store and
 * pos identifiers, and the list of start times, all as strings, each with a getter and setter.
 */
package com.lannoren.android.model;

import java.io.Serializable;
import java.util.List;

/**
 * Daily app start times of a store and device.
 */
public class StartTimeModel implements Serializable {

    private String day;             //年-月-日
    private String type;            //app pos
    private String storeId;
    private String posId;
    /**
     * The setter stores the caller's list reference and the getter returns that same reference, so
     * edits through either are shared.
     */
    private List<String> startTimeList;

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

    public List<String> getStartTimeList() {
        return startTimeList;
    }

    public void setStartTimeList(List<String> startTimeList) {
        this.startTimeList = startTimeList;
    }
}
