/*
 * Carries one customer's prepayment data: name, header image path, phone, a prepayment balance and
 * a list of DTOPrePayment entries. It has plain getters and setters, and a toString that prints
 * every field, including each list entry through that entry's own toString.
 */
package com.lannoren.library.prepayment.dto;

import com.lannoren.android.net.DTOBaseObj;

import java.util.List;

public class DTOCustomerPrepaymentWrapper extends DTOBaseObj {

    private String customerName;
    private String headerPath;
    private String customerPhone;
    /**
     * A double, so amounts are not exact decimals; for example, 0.1 + 0.2 gives
     * 0.30000000000000004 and needs formatting before display.
     */
    private double farmerPrepay;
    /**
     * Null until set; string concatenation in toString then prints 'null' for it.
     */
    private List<DTOPrePayment> farmerPrepayDetails;

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getHeaderPath() {
        return headerPath;
    }

    public void setHeaderPath(String headerPath) {
        this.headerPath = headerPath;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public double getFarmerPrepay() {
        return farmerPrepay;
    }

    public void setFarmerPrepay(double farmerPrepay) {
        this.farmerPrepay = farmerPrepay;
    }

    public List<DTOPrePayment> getFarmerPrepayDetails() {
        return farmerPrepayDetails;
    }

    public void setFarmerPrepayDetails(List<DTOPrePayment> farmerPrepayDetails) {
        this.farmerPrepayDetails = farmerPrepayDetails;
    }

    @Override
    public String toString() {
        return "DTOCustomerPrepaymentWrapper{" +
                "customerName='" + customerName + '\'' +
                ", headerPath='" + headerPath + '\'' +
                ", customerPhone='" + customerPhone + '\'' +
                ", farmerPrepay=" + farmerPrepay +
                ", farmerPrepayDetails=" + farmerPrepayDetails +
                '}';
    }
}
