/*
 * Serializable holder for a recharge order's String id, null until setId runs.
 */
package com.lannoren.android.bean.ext.pay;

import java.io.Serializable;

/**
 * 充值订单
 */
public class DTOPayInfo implements Serializable {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
