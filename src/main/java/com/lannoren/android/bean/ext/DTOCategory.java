/*
 * Pairs a list of crops with the list of categories under them, both typed as DTOGoodsCategory and
 * stored as given.
 */
package com.lannoren.android.bean.ext;

import java.util.List;

/**
 * 作物及该种作物下的类目信息
 */
public class DTOCategory extends DTOBaseObject {
    /**
     * A fixed value keeps serialized instances readable after compatible changes to the class.
     */
    private static final long serialVersionUID = 5923276325602193031L;
    private List<DTOGoodsCategory> categories;// 该作物下的类目
    private List<DTOGoodsCategory> crops;// 作物信息

    public List<DTOGoodsCategory> getCategories() {
        return categories;
    }

    public void setCategories(List<DTOGoodsCategory> categories) {
        this.categories = categories;
    }

    public List<DTOGoodsCategory> getCrops() {
        return crops;
    }

    public void setCrops(List<DTOGoodsCategory> crops) {
        this.crops = crops;
    }
}
