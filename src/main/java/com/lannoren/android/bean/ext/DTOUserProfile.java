/*
 * Serializable carrier for the logged-in user's profile: seven String fields, each exposed by a
 * plain getter and setter with no checks or conversion.
 */
package com.lannoren.android.bean.ext;

import java.io.Serializable;

/**
 * 登录用户信息
 */
public class DTOUserProfile implements Serializable {
    /**
     * Kept as a String, like every field here; each stays null until its setter runs, so callers
     * must handle null.
     */
    private String id;
    private String deviceId;
    private String userName;
    private String mobile;
    private String address;
    private String inviteCode;
    /**
     * The role is free text; this class defines no allowed values, so any comparison happens in
     * calling code.
     */
    private String userRole;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getUserRole() {
        return userRole;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }
}
