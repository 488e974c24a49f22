/*
 * Holds the list of rule items; unlike the page wrappers, it extends no base response type.
 */
package com.lannoren.library.integral.dto;

import java.util.List;

/**
 * 积分规则的条目。
 */
public class DTOIntegralRuleList {

    private List<DTOIntegralRuleItem> result;

    public List<DTOIntegralRuleItem> getResultList() {
        return result;
    }
}
