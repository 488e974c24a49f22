/*
 * Bundles one customer with that customer's list of Purchase credit records; the setters store the
 * given objects and list themselves.
 */
package com.lannoren.android.dto;

import com.lannoren.android.net.DTOBaseObj;

import java.util.List;

public class DTODebtResponseEntity extends DTOBaseObj{
     private DTOCustomer farmer;
     private List<Purchase> creditDtos;

    public List<Purchase> getCreditDtos() {
        return creditDtos;
    }

    public void setCreditDtos(List<Purchase> creditDtos) {
        this.creditDtos = creditDtos;
    }

    public DTOCustomer getFarmer() {
        return farmer;
    }

    public void setFarmer(DTOCustomer farmer) {
        this.farmer = farmer;
    }
}
