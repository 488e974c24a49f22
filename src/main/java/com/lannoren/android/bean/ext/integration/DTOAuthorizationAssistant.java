/*
 * Serializable record of one authorized store clerk, linking the clerk's name and phone to a store
 * and a user id through plain getters and setters.
 */
package com.lannoren.android.bean.ext.integration;

import java.io.Serializable;

/**
 * 授权店员
 */
public class DTOAuthorizationAssistant implements Serializable {
    /**
     * Primitive long, so an unset id reads as 0 rather than null; the same holds for storeId.
     */
    private long id;
    private String clerkName;
    private String phone;
    private long storeId;
    private String storeName;
    /**
     * Unlike the numeric ids, userId is a String and may be null.
     */
    private String userId;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getClerkName() {
        return clerkName;
    }

    public void setClerkName(String clerkName) {
        this.clerkName = clerkName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public long getStoreId() {
        return storeId;
    }

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
