/*
 * Persists one chat message as a row of nc_message through ActiveAndroid, linked to its
 * conversation by the ncDialogue column. The static helpers look a row up by messageID, change one
 * field and save it back, so later updates after a download or playback reach the row that was
 * first stored. getMsg and getBody each fall back to the other field, so a message that stored
 * only one of the two still yields text through either getter.
 */
package com.nc.any800.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.util.Date;

/**
 * ActiveAndroid 表 nc_message：一条聊天消息，ncDialogue 列指向所属会话。
 * `to` 是 SQLite 关键字，列名为 towho。
 */
@Table(name = "nc_message")
public class NCMessage extends Model {

    /**
     * ActiveAndroid stores this reference as the id of the NCDialogue row, so a dialogue that has
     * not been saved has no id to store.
     */
    @Column(name = "ncDialogue")
    public NCDialogue ncDialogue;

    @Column
    public Date date;

    @Column
    private String msg;
    @Column
    private String isOnline;
    @Column
    private String form;
    @Column
    private String type;
    @Column
    private String isACK;
    @Column
    private String msgType;
    @Column
    private String localFile;
    @Column
    private String timeSpan;
    @Column
    private String remoteFile;
    @Column
    private String hasRead;
    @Column
    private String body;
    @Column
    private String fromName;
    @Column
    private String fromType;
    @Column
    private String messageID;
    @Column(name = "towho")
    private String to;

    /**
     * Returns the matching row, or null when none matches; if several rows share the ID, only one
     * of them is returned.
     */
    public static NCMessage findByMessageID(String messageID) {
        return new Select().from(NCMessage.class).where("messageID = ?", messageID).executeSingle();
    }

    /** 下载完成后记下本地文件路径 */
    public static void updateLocalFile(String messageID, String localFile) {
        NCMessage msg = findByMessageID(messageID);
        // An unknown messageID is ignored and no row is created.
        if (msg != null) {
            msg.setLocalFile(localFile);
            msg.save();
        }
    }

    /** 标记为已读（语音已播放） */
    public static void updateAlreadyRead(String messageID) {
        NCMessage msg = findByMessageID(messageID);
        if (msg != null) {
            // The read flag is the string "1", not a boolean, so readers must compare strings.
            msg.setHasRead("1");
            msg.save();
        }
    }

    /** 收到的原文；只存了显示内容（body）的消息（自己发出的、历史记录）返回 body */
    public String getMsg() {
        // Example: a sent message with msg null and body "hi" returns "hi"; if both are null the
        // result is null.
        return msg != null ? msg : body;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(String isOnline) {
        this.isOnline = isOnline;
    }

    public String getForm() {
        return form;
    }

    public void setForm(String form) {
        this.form = form;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIsACK() {
        return isACK;
    }

    public void setIsACK(String isACK) {
        this.isACK = isACK;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getLocalFile() {
        return localFile;
    }

    public void setLocalFile(String localFile) {
        this.localFile = localFile;
    }

    public String getTimeSpan() {
        return timeSpan;
    }

    public void setTimeSpan(String timeSpan) {
        this.timeSpan = timeSpan;
    }

    public String getRemoteFile() {
        return remoteFile;
    }

    public void setRemoteFile(String remoteFile) {
        this.remoteFile = remoteFile;
    }

    public String getHasRead() {
        return hasRead;
    }

    public void setHasRead(String hasRead) {
        this.hasRead = hasRead;
    }

    /** 显示的内容（图片、语音为地址）；只存了原文（msg）的消息（群聊收到的）返回原文 */
    public String getBody() {
        // With both fields set, this getter returns body while getMsg returns msg, so the two can
        // give different text for the same message.
        return body != null ? body : msg;
    }

    public void setBody(String body) {
        this.body = body;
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

    public String getMessageID() {
        return messageID;
    }

    public void setMessageID(String messageID) {
        this.messageID = messageID;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }
}
