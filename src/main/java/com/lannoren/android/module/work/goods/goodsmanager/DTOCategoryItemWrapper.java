/*
 * Holds the CategoryItem list of a goods search response, the kind of list GoodsSearchAdapter
 * shows; getResult returns null if no list was set.
 */
package com.lannoren.android.module.work.goods.goodsmanager;

import com.lannoren.android.bean.ext.DTOBaseObject;
import com.lannoren.library.goods.dto.CategoryItem;
import java.util.List;

/**
 * 商品搜索结果
 */
public class DTOCategoryItemWrapper extends DTOBaseObject {
    private List<CategoryItem> result;

    public List<CategoryItem> getResult() {
        return result;
    }
}
