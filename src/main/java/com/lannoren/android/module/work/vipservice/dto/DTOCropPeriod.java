/*
 * Holds one crop growth stage: name, title and date as strings, with getters and no setters.
 */
package com.lannoren.android.module.work.vipservice.dto;

import com.lannoren.android.bean.ext.DTOBaseObject;

/**
 * 作物的一个物候期
 */
public class DTOCropPeriod extends DTOBaseObject {
    private String cpName;
    private String cpTitle;
    private String cpDate;

    public String getCpName() {
        return cpName;
    }

    public String getCpTitle() {
        return cpTitle;
    }

    public String getCpDate() {
        return cpDate;
    }
}
