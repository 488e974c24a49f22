/*
 * Transfer target keyed by pk, carrying a display name, a userName, an isParent flag and three
 * counters, every one a string. Callers must parse the counters before comparing them: compared as
 * strings, "9" sorts after "10", so a check of currentChatNum against maxChatNum needs
 * Integer.parseInt first.
 */
package com.nc.any800.model;

import java.io.Serializable;

/** 转接目标（组织/部门/客服） */
public class TransferDialogModel implements Serializable {
    private String pk;
    private String name;
    private String userName;
    private String isParent;
    private String maxChatNum;
    private String currentChatNum;
    private String onlineCount;

    public String getPk() {
        return pk;
    }

    public void setPk(String pk) {
        this.pk = pk;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getIsParent() {
        return isParent;
    }

    public void setIsParent(String isParent) {
        this.isParent = isParent;
    }

    public String getMaxChatNum() {
        return maxChatNum;
    }

    public void setMaxChatNum(String maxChatNum) {
        this.maxChatNum = maxChatNum;
    }

    public String getCurrentChatNum() {
        return currentChatNum;
    }

    public void setCurrentChatNum(String currentChatNum) {
        this.currentChatNum = currentChatNum;
    }

    public String getOnlineCount() {
        return onlineCount;
    }

    public void setOnlineCount(String onlineCount) {
        this.onlineCount = onlineCount;
    }
}
