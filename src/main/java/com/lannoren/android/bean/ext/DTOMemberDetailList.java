/*
 * Holds member detail entries in result, a list that is null until it is set.
 */
package com.lannoren.android.bean.ext;

import java.io.Serializable;
import java.util.List;

/**
 * 会员明细列表
 */
public class DTOMemberDetailList implements Serializable {
    private List<DTOMemberDetail> result;

    public List<DTOMemberDetail> getResult() {
        return result;
    }

    public void setResult(List<DTOMemberDetail> result) {
        this.result = result;
    }
}
