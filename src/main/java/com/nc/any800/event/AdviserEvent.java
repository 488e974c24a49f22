/*
 * Immutable event whose values are set once in the constructor; roomId is stored but has no
 * getter, so receivers read only uid and status.
 */
package com.nc.any800.event;

/** 坐席转接结果（uid 为消息 id，status 为 "true"/"false"） */
public class AdviserEvent {
    private String uid;
    /**
     * status is text, so compare it with "true" as a string.
     */
    private String status;
    private String roomId;

    public AdviserEvent(String uid, String status, String roomId) {
        this.uid = uid;
        this.status = status;
        this.roomId = roomId;
    }

    public String getUid() {
        return uid;
    }

    public String getStatus() {
        return status;
    }
}
