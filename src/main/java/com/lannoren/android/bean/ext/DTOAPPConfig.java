/*
 * A single configuration entry held as a string key and string value, each null until set, with
 * plain accessors.
 */
package com.lannoren.android.bean.ext;

import java.io.Serializable;

/**
 * APP配置项
 */
public class DTOAPPConfig implements Serializable {
    private String keyStr;
    private String valueStr;

    public String getKeyStr() {
        return keyStr;
    }

    public void setKeyStr(String keyStr) {
        this.keyStr = keyStr;
    }

    public String getValueStr() {
        return valueStr;
    }

    public void setValueStr(String valueStr) {
        this.valueStr = valueStr;
    }
}
