/*
 * Wrapper for a self-placed order detail, bundling the goods lines, the purchase record, the
 * supplier and a return record. Accessors store and return the objects exactly as given, and each
 * field is null until its setter is called.
 */
package com.lannoren.android.module.work.purchase;

import com.lannoren.android.bean.ext.DTOBaseObject;

import java.util.List;

/**
 * 采购-自主下单-采购详情-DTO
 */
public class DTOSelfOrderDetailWrapper extends DTOBaseObject {

    public List<DTOSelfOrderDetailGoods> getDetails() {
        return details;
    }

    public void setDetails(List<DTOSelfOrderDetailGoods> details) {
        this.details = details;
    }

    public DTOSelfOrderDetailPurchase getPurchase() {
        return purchase;
    }

    public void setPurchase(DTOSelfOrderDetailPurchase purchase) {
        this.purchase = purchase;
    }

    public DTOSelfOrderDetailSupplier getSupplier() {
        return supplier;
    }

    public void setSupplier(DTOSelfOrderDetailSupplier supplier) {
        this.supplier = supplier;
    }

    public DTOSelfOrderDetailPurchase getWholesaleRetrun() {
        return wholesaleRetrun;
    }

    public void setWholesaleRetrun(DTOSelfOrderDetailPurchase wholesaleRetrun) {
        this.wholesaleRetrun = wholesaleRetrun;
    }

    private List<DTOSelfOrderDetailGoods> details;

    private DTOSelfOrderDetailPurchase purchase;

    private DTOSelfOrderDetailSupplier supplier;

    /**
     * Shares the DTOSelfOrderDetailPurchase type with purchase, so the return record and the
     * purchase record have one field layout.
     */
    private DTOSelfOrderDetailPurchase wholesaleRetrun;
}
