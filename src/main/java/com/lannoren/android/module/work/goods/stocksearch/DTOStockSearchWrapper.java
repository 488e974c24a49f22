/*
 * Holds the DTOStockSearchItem list of a stock search response; getResult is null if no list was
 * set.
 */
package com.lannoren.android.module.work.goods.stocksearch;

import com.lannoren.android.bean.ext.DTOBaseObject;
import java.util.List;

/**
 * 库存查询结果
 */
public class DTOStockSearchWrapper extends DTOBaseObject {
    private List<DTOStockSearchItem> result;

    public List<DTOStockSearchItem> getResult() {
        return result;
    }
}
