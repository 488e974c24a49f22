/*
 * Serializable contact record made of text fields only.
 */
package com.nc.any800.model;

import java.io.Serializable;

/** IM 联系人（可选中） */
public class ContacksModel implements Serializable {
    /**
     * Readable, but this class gives it no setter.
     */
    private String pk;
    private String name;
    private String username;
    /**
     * The selection state is a String, not a boolean, so compare its text.
     */
    private String hasSelected;
    private String sortLetters;

    public String getPk() {
        return pk;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getHasSelected() {
        return hasSelected;
    }

    public void setHasSelected(String hasSelected) {
        this.hasSelected = hasSelected;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
