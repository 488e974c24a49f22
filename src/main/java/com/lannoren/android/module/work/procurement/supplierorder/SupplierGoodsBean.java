/*
 * Groups one supplier's goods within an order under confirmation: a supplier name and a list of
 * ProductItem, which SupplierGoodsAdapter renders row by row.
 */
package com.lannoren.android.module.work.procurement.supplierorder;

import com.lannoren.android.bean.ext.DTOBaseObject;
import java.io.Serializable;
import java.util.List;

/**
 * 确认订单中一个供应商的商品
 */
public class SupplierGoodsBean extends DTOBaseObject {
    private String wholesaleName;
    private List<ProductItem> goodsList;

    public String getWholesaleName() {
        return wholesaleName;
    }

    public List<ProductItem> getGoodsList() {
        return goodsList;
    }


    /**
     * 订单中的一个商品
     */
    public static class ProductItem implements Serializable {
        /**
         * goodsId and goodsWrapId identify the item but are not shown by SupplierGoodsAdapter,
         * which uses name, spec, price and count.
         */
        private String goodsId;
        private String goodsWrapId;
        private int count;
        private String goodsName;
        private String goodsSpeci;
        /**
         * A unit price; SupplierGoodsAdapter prints it beside the count rather than multiplying
         * the two.
         */
        private double price;

        public String getGoodsId() {
            return goodsId;
        }

        public String getGoodsWrapId() {
            return goodsWrapId;
        }

        public int getCount() {
            return count;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsSpeci() {
            return goodsSpeci;
        }

        public double getPrice() {
            return price;
        }
    }
}
