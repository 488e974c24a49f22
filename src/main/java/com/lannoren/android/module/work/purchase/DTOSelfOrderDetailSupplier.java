/*
 * Read-only supplier details for a self-run purchase order: name, contact phone and a time kept as
 * an unparsed string.
 */
package com.lannoren.android.module.work.purchase;

import com.lannoren.android.bean.ext.DTOBaseObject;

/**
 * 自营进货单的供应商
 */
public class DTOSelfOrderDetailSupplier extends DTOBaseObject {
    private String name;
    private String contactPhone;
    private String insertTime;

    public String getName() {
        return name;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public String getInsertTime() {
        return insertTime;
    }
}
