/*
 * Read-only address of a mall order return: receiver name, phone, and the address as one
 * ready-made string, unlike SupplierOrderBean, which joins its address from parts.
 */
package com.lannoren.android.module.work.purchase;

import com.lannoren.android.bean.ext.DTOBaseObject;

/**
 * 商城退货单的收货地址
 */
public class DTOMallOrderReturnDetailAddress extends DTOBaseObject {
    private String receivePerson;
    private String fullAddress;
    private String receivePhone;

    public String getReceivePerson() {
        return receivePerson;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public String getReceivePhone() {
        return receivePhone;
    }
}
