/*
 * Response to a crop growth stage update, carrying one cycle string that can only be read.
 */
package com.lannoren.android.module.work.vipservice.dto;

import com.lannoren.android.bean.ext.DTOBaseObject;

/**
 * 修改作物物候期的应答
 */
public class DTOUpdateCropPeriodWrapper extends DTOBaseObject {
    private String cycle;

    public String getCycle() {
        return cycle;
    }
}
