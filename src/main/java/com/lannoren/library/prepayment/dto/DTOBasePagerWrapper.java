/*
 * Paging fields of a response; they have no getters, so only toString exposes pageNo, pageSize and
 * total.
 */
package com.lannoren.library.prepayment.dto;

import com.lannoren.android.net.DTOBaseObj;

/**
 * 分页返回的公共字段。
 */
public class DTOBasePagerWrapper extends DTOBaseObj {

    private int pageNo;
    private int pageSize;
    private int total;

    @Override
    public String toString() {
        return "DTOBasePagerWrapper{pageNo=" + pageNo + ", pageSize=" + pageSize + ", total=" + total + '}';
    }
}
