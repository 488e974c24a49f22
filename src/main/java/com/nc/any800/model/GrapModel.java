/*
 * Serializable holder for the reason and message text that come with a grab-order or session
 * invitation; both fields start null.
 */
package com.nc.any800.model;

import java.io.Serializable;

/** 抢单/邀请进入会话的信息 */
public class GrapModel implements Serializable {
    private String reason;
    private String message;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
