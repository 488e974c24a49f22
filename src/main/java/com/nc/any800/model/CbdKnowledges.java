/*
 * Serializable record of a knowledge article made of text fields only: identity, title, summary,
 * body, cover, classification, author, times and three counters. Six fields (summary, label,
 * status, typeId, userid and updateTime) have setters but no getters, so they can be written but
 * not read back through this class.
 */
package com.nc.any800.model;

import java.io.Serializable;

/** 农技知识 */
public class CbdKnowledges implements Serializable {
    private String id;
    private String title;
    private String summary;
    private String mainBody;
    private String cover;
    private String label;
    private String status;
    /**
     * Of the type pair, only typeName can be read back.
     */
    private String typeId;
    private String typeName;
    private String userid;
    private String userName;
    /**
     * Times are Strings, so their format is whatever text the setter received.
     */
    private String releaseTime;
    private String updateTime;
    /**
     * The favourite, read and share counts are Strings, so parse them before comparing or adding;
     * compared as text, "10" sorts before "9".
     */
    private String cntFav;
    private String cntRead;
    private String cntShare;
    private String contacts;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getMainBody() {
        return mainBody;
    }

    public void setMainBody(String mainBody) {
        this.mainBody = mainBody;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getCntFav() {
        return cntFav;
    }

    public void setCntFav(String cntFav) {
        this.cntFav = cntFav;
    }

    public String getCntRead() {
        return cntRead;
    }

    public void setCntRead(String cntRead) {
        this.cntRead = cntRead;
    }

    public String getCntShare() {
        return cntShare;
    }

    public void setCntShare(String cntShare) {
        this.cntShare = cntShare;
    }

    public String getContacts() {
        return contacts;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }
}
