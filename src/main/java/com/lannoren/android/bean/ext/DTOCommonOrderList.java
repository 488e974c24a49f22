/*
 * One group of orders filed under a time string, with the orders in data; both fields are null
 * until set.
 */
package com.lannoren.android.bean.ext;

import java.io.Serializable;
import java.util.List;

/**
 * 按日期分组的订单
 */
public class DTOCommonOrderList implements Serializable {
    private String time;
    private List<DTOCommonOrder> data;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<DTOCommonOrder> getData() {
        return data;
    }

    public void setData(List<DTOCommonOrder> data) {
        this.data = data;
    }
}
