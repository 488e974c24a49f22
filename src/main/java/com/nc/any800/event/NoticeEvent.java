/*
 * Mutable event built empty and filled through setters; type and content stay null until set, so
 * any check on type should allow for null.
 */
package com.nc.any800.event;

/** 公告/推送通知（type 为 "refresh" 时刷新消息界面） */
public class NoticeEvent {
    private String type;
    private String content;

    public NoticeEvent() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
