/*
 * Response wrapper holding one page of DTOIntegralGoodsItem entries, returned by getResultList.
 */
package com.lannoren.library.integral.dto;

import com.lannoren.android.net.DTOBaseObj;

import java.util.List;

/**
 * 参与积分的商品列表（一页）。
 */
public class DTOIntegralGoods extends DTOBaseObj {

    private List<DTOIntegralGoodsItem> result;

    public List<DTOIntegralGoodsItem> getResultList() {
        return result;
    }
}
