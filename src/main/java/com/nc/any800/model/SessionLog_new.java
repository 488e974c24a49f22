/*
 * Holds one line of a past session: its position num, the text, sender, time, role and a pk. It
 * does not implement Serializable, so it cannot be put into an Intent extra as a Serializable
 * value.
 */
package com.nc.any800.model;

/** 历史会话记录的一条 */
public class SessionLog_new {
    private int num;
    private String content;
    private String sender;
    private String time;
    private String role;
    private String pk;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setPk(String pk) {
        this.pk = pk;
    }
}
