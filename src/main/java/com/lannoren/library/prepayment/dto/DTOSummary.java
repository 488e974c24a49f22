/*
 * Adapts one store row of the summary to MutipleItemInterface: the store id is the id, the name is
 * the title, and the amount, passed through TextUtil.getDoubleFormat, is the integer text.
 */
package com.lannoren.library.prepayment.dto;

import com.lannoren.android.utilities.TextUtil;
import com.nc.any800.model.MutipleItemInterface;

/**
 * 预存款汇总里一个门店的一行：门店和金额。
 */
public class DTOSummary implements MutipleItemInterface {

    private String storeId;
    private String name;
    private double amount;

    @Override
    public String getId() {
        return storeId;
    }

    @Override
    public String getTitle() {
        return name;
    }

    @Override
    public String getInteger() {
        return TextUtil.getDoubleFormat(amount);
    }
}
