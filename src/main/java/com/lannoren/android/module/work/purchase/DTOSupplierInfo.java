/*
 * Read-only supplier record holding an id and the name field wholesaleNme, whose getter keeps that
 * spelling.
 */
package com.lannoren.android.module.work.purchase;

import com.lannoren.android.bean.ext.DTOBaseObject;

/**
 * 门店的供应商(批发商)
 */
public class DTOSupplierInfo extends DTOBaseObject {
    private String id;
    private String wholesaleNme;

    public String getId() {
        return id;
    }

    public String getWholesaleNme() {
        return wholesaleNme;
    }
}
