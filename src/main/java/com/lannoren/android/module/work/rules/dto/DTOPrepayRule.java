/*
 * Holds one prepay rule tier: an id, a fromValue, a presentMoney amount and a level string. Only
 * getters exist, and nothing in this class assigns the fields.
 */
package com.lannoren.android.module.work.rules.dto;

import com.lannoren.android.bean.ext.DTOBaseObject;

/**
 * 预存规则: 充值赠送或会员等级折扣的一档
 */
public class DTOPrepayRule extends DTOBaseObject {
    private String id;
    private double fromValue;
    private double presentMoney;
    private String level;

    public String getId() {
        return id;
    }

    public double getFromValue() {
        return fromValue;
    }

    public double getPresentMoney() {
        return presentMoney;
    }

    public String getLevel() {
        return level;
    }
}
