/*
 * Serializable holder for one room history message: an id, the content, the sender and receiver
 * JIDs, the sender's name and type, a send time and a voice length. Every field is a string, and
 * this class neither checks nor converts any of them.
 */
package com.nc.any800.model;

import java.io.Serializable;

/** 会话历史消息（getRoomHistory 的返回项） */
public class NCMessageHistory implements Serializable {
    private String id;
    private String content;
    private String fromJID;
    private String toJID;
    /**
     * Times stay as the strings received, so sorting or arithmetic needs parsing by the caller.
     */
    private String sendTime;
    private String fromName;
    private String fromType;
    private String voiceTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFromJID() {
        return fromJID;
    }

    public void setFromJID(String fromJID) {
        this.fromJID = fromJID;
    }

    public String getToJID() {
        return toJID;
    }

    public void setToJID(String toJID) {
        this.toJID = toJID;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public String getFromType() {
        return fromType;
    }

    public void setFromType(String fromType) {
        this.fromType = fromType;
    }

    public String getVoiceTime() {
        return voiceTime;
    }

    public void setVoiceTime(String voiceTime) {
        this.voiceTime = voiceTime;
    }
}
