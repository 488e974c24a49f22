/*
 * Immutable event whose uid, status and roomId are fixed in the constructor; it declares no
 * getters.
 */
package com.nc.any800.event;

/** 会话转接结果 */
public class TransferDialogeEvent {
    private String uid;
    private String status;
    private String roomId;

    public TransferDialogeEvent(String uid, String status, String roomId) {
        this.uid = uid;
        this.status = status;
        this.roomId = roomId;
    }
}
