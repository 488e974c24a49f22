/*
 * Holds one cart supplier with its name and goods; ShopCartAdapter turns each into a header row
 * followed by one row per ShopCartGoods.
 */
package com.lannoren.android.module.work.procurement.shopcart;

import com.lannoren.android.bean.ext.DTOBaseObject;

import java.util.List;

/**
 * 购物车中的一个供应商和它的商品
 */
public class ShopCartSupplierBean extends DTOBaseObject {
    private String wholesaleId;
    private String wholesaleName;
    /**
     * May be null; ShopCartAdapter then shows the supplier header with no goods rows.
     */
    private List<ShopCartGoods> goodsList;

    public String getWholesaleName() {
        return wholesaleName;
    }

    public List<ShopCartGoods> getGoodsList() {
        return goodsList;
    }

    /**
     * 购物车中的一个商品; selected 为是否勾选结算
     */
    public static class ShopCartGoods extends DTOBaseObject {
        private String goodsId;
        private String goodsWrapId;
        private String goodsName;
        private String goodsSpeci;
        private double price;
        /**
         * Quantity; ShopCartAdapter multiplies it by price for a selected row's line total.
         */
        private int count;
        /**
         * Toggled by ShopCartAdapter on a row click or through selectAll; false by default, so
         * newly loaded goods start unselected.
         */
        private boolean selected;

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsSpeci() {
            return goodsSpeci;
        }

        public double getPrice() {
            return price;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
