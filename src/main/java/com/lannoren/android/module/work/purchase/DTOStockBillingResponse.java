/*
 * Holds the single id returned for a stock billing, read-only.
 */
package com.lannoren.android.module.work.purchase;

import com.lannoren.android.bean.ext.DTOBaseObject;

/**
 * 进货开单的应答
 */
public class DTOStockBillingResponse extends DTOBaseObject {
    private String id;

    public String getId() {
        return id;
    }
}
