/*
 * Pairs a store's prepayment balance with its list of DTOPrePayment entries.
 */
package com.lannoren.library.prepayment.dto;

import com.lannoren.android.net.DTOBaseObj;

import java.util.List;

/**
 *  预存款
 */
public class DTOPrePaymentDetailWrapper extends DTOBaseObj {

    private double storePrepay;
    /**
     * Null until set; toString prints it as 'null' in that case.
     */
    private List<DTOPrePayment> prepayDetail;

    public double getStorePrepay() {
        return storePrepay;
    }

    public void setStorePrepay(double storePrepay) {
        this.storePrepay = storePrepay;
    }

    public List<DTOPrePayment> getPrepayDetail() {
        return prepayDetail;
    }

    public void setPrepayDetail(List<DTOPrePayment> prepayDetail) {
        this.prepayDetail = prepayDetail;
    }

    @Override
    public String toString() {
        return "DTOPrePaymentDetailWrapper{" +
                "storePrepay=" + storePrepay +
                ", prepayDetail=" + prepayDetail +
                '}';
    }
}
