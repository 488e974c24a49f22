/*
 * Serializable group of delivery orders that share one time value, pairing that string with the
 * list of orders under it.
 */
package com.lannoren.android.bean.ext.order;

import java.io.Serializable;
import java.util.List;

/**
 * 按日期分组的送货单
 */
public class DTODeliveryGoodsOrderGroup implements Serializable {
    private String time;
    /**
     * Stored by reference and null until set.
     */
    private List<DTODeliveryGoodsOrder> data;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<DTODeliveryGoodsOrder> getData() {
        return data;
    }

    public void setData(List<DTODeliveryGoodsOrder> data) {
        this.data = data;
    }
}
