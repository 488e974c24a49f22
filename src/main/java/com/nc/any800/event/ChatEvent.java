/*
 * Event created empty; the room id stays null until setRoomID is called.
 */
package com.nc.any800.event;

/** 离开聊天界面，通知会话列表刷新该房间 */
public class ChatEvent {
    private String roomID;

    public ChatEvent() {
    }

    public String getRoomID() {
        return roomID;
    }

    public void setRoomID(String roomID) {
        this.roomID = roomID;
    }
}
