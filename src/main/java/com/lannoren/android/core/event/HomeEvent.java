/*
 * A mutable pair of an int type code and a String content; unset fields read as 0 and null.
 */
package com.lannoren.android.core.event;

/**
 * 首页事件（经RxBus发送）.
 */
public class HomeEvent {
    private int type;
    private String content;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
