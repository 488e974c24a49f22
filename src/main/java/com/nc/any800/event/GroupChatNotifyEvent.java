/*
 * Immutable event whose values are fixed at construction; content and self are stored but have no
 * getters, so receivers can read only the group name, type and room.
 */
package com.nc.any800.event;

/** 群聊通知（被踢出、群被解散等） */
public class GroupChatNotifyEvent {
    private String groupName;
    private String type;
    private String room;
    private String content;
    private boolean self;

    public GroupChatNotifyEvent(String groupName, String type, String room, String content, boolean self) {
        this.groupName = groupName;
        this.type = type;
        this.room = room;
        this.content = content;
        this.self = self;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getType() {
        return type;
    }

    public String getRoom() {
        return room;
    }
}
