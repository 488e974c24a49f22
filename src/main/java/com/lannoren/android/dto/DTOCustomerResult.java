/*
 * Wraps the list of DTOCustomer matches in a result field; the list is null until set.
 */
package com.lannoren.android.dto;

import java.io.Serializable;
import java.util.List;

/**
 * 会员查询结果
 */
public class DTOCustomerResult implements Serializable {
    private List<DTOCustomer> result;

    public List<DTOCustomer> getResult() {
        return result;
    }

    public void setResult(List<DTOCustomer> result) {
        this.result = result;
    }
}
