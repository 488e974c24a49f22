/*
 * Groups a customer entity with that customer's list of delivery addresses; both are stored and
 * returned as given, so the list may be null when none was set.
 */
package com.lannoren.android.dto;

import com.lannoren.android.net.DTOBaseObj;

import java.util.List;

public class DTOMemberBaseInfo extends DTOBaseObj {
    private DTOMemberCreationEntity customer;
    private List<DTOFarmerDeliverAddress> farmerAddresses;

    public DTOMemberCreationEntity getCustomer() {
        return customer;
    }

    public void setCustomer(DTOMemberCreationEntity customer) {
        this.customer = customer;
    }

    public List<DTOFarmerDeliverAddress> getFarmerAddresses() {
        return farmerAddresses;
    }

    public void setFarmerAddresses(List<DTOFarmerDeliverAddress> farmerAddresses) {
        this.farmerAddresses = farmerAddresses;
    }
}
