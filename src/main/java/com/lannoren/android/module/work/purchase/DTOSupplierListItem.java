/*
 * Read-only supplier list entry: id, name, a referWholesaleId string and the boolean pt, false
 * when unset.
 */
package com.lannoren.android.module.work.purchase;

import com.lannoren.android.bean.ext.DTOBaseObject;

/**
 * 供应商列表的一项
 */
public class DTOSupplierListItem extends DTOBaseObject {
    private String id;
    private String name;
    private String referWholesaleId;
    private boolean pt;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getReferWholesaleId() {
        return referWholesaleId;
    }

    public boolean isPt() {
        return pt;
    }
}
