/*
 * Serializable group pairing one time string with the order items under it.
 */
package com.lannoren.android.bean.ext.order;

import java.io.Serializable;
import java.util.List;

/**
 * 按日期分组的订单
 */
public class DTOOrderList implements Serializable {
    private String time;
    /**
     * setData keeps the caller's list itself, so later changes to that list show here.
     */
    private List<DTOOrderListItem> data;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<DTOOrderListItem> getData() {
        return data;
    }

    public void setData(List<DTOOrderListItem> data) {
        this.data = data;
    }
}
