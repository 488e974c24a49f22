/*
 * Serializable notice record read by SystemHelperAdapter: time, title and content fill a row, and
 * bind decides whether the row offers a bind button.
 */
package com.nc.any800.model;

import java.io.Serializable;

/** 系统助手通知（server_queryAllSystemNotices 的返回项） */
public class CbdSystemNotice implements Serializable {
    private String id;
    private String title;
    private String content;
    private String createTime;
    /**
     * Store, customer and wholesale ids are separate String fields, and each stays null unless it
     * is set.
     */
    private String storeId;
    private String customerId;
    private String wholesaleId;
    /**
     * Defaults to false, so the notice counts as unbound and shows its bind button until
     * setBind(true) is called.
     */
    private boolean bind;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getWholesaleId() {
        return wholesaleId;
    }

    public void setWholesaleId(String wholesaleId) {
        this.wholesaleId = wholesaleId;
    }

    public boolean isBind() {
        return bind;
    }

    public void setBind(boolean bind) {
        this.bind = bind;
    }
}
