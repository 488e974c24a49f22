/*
 * One configuration entry, a string key with a string value, as held in DTOSystemConfig's array.
 */
package com.lannoren.android.net.common.dto;

import java.io.Serializable;

/**
 * 系统参数
 */
public class DTOSystemConfigurations implements Serializable {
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
