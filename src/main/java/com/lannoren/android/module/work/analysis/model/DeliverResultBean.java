/*
 * Holds the day's DeliverBean rows. The list is null unless it is filled reflectively.
 */
package com.lannoren.android.module.work.analysis.model;

import java.util.List;

/**
 * 当日送货单列表
 */
public class DeliverResultBean {
    private List<DeliverBean> result;

    public List<DeliverBean> getResult() {
        return result;
    }
}
