/*
 * Serializable pair of strings; ListViewKeyValueAdapter shows only value, and both fields stay
 * null until their setters are called.
 */
package com.lannoren.android.widget.popwindow;

import java.io.Serializable;

/**
 * 弹出列表的一项: 键与显示的值.
 */
public class DTOKeyValue implements Serializable {

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
