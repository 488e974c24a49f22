/*
 * Payload for one app statistics event. It holds device id, phone model, user id, latitude and
 * longitude as strings, plus an ActionType, and all of them are filled through setters. Fields
 * left unset stay null.
 */
package com.lannoren.android.bean.ext;

import java.io.Serializable;

/**
 * APP统计（注册、启动、激活、开店）上报的数据
 */
public class DTOStatistics implements Serializable {

    /**
     * The four kinds of event a record can describe; actionType stays null until one is set.
     */
    public enum ActionType {
        REGISTER, START, ACTIVATE, ADDSHOP
    }

    private String deviceId;
    private String phoneModel;
    private ActionType actionType;
    private String userId;
    private String latitude;
    private String longitude;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public void setActionType(ActionType actionType) {
        this.actionType = actionType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
