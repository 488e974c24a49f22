/*
 * Response wrapper whose page of customer items is returned by getResultList.
 */
package com.lannoren.library.integral.dto;

import com.lannoren.android.net.DTOBaseObj;

import java.util.List;

/**
 * 参与积分的会员列表（一页）。
 */
public class DTOIntegralCustomer extends DTOBaseObj {

    private List<DTOIntegralCustomerItem> result;

    public List<DTOIntegralCustomerItem> getResultList() {
        return result;
    }
}
