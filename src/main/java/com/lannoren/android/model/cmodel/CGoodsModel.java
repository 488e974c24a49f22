/*
 * Holds one user's goods-flow counters for one day as a Serializable bean with plain getters and
 * setters. The counters cover entering the goods page, the hot-sale and all-goods lists, adding to
 * cart, direct buy, and confirming a direct-buy order. All counts start at 0, and each setter
 * replaces the stored value rather than adding to it.
 */
package com.lannoren.android.model.cmodel;

import java.io.Serializable;

public class CGoodsModel implements Serializable {
    private String userId;
    private String day;
    private int goodsPageEnterCount;
    private int hotSaleGoodsCount;
    private int allGoodsCount;
    private int addShopCartCount;
    private int directBuyCount;
    /**
     * Read together with directBuyCount, this lets a caller see how many direct buys reached order
     * confirmation; for example, 10 and 4 give 4 of 10. No such ratio is computed here.
     */
    private int directBuyOrderConfirmCount;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    /**
     * Nothing ties this value to directBuyCount, so a caller that wants the two to stay consistent
     * must update both.
     */
    public int getDirectBuyOrderConfirmCount() {
        return directBuyOrderConfirmCount;
    }

    public void setDirectBuyOrderConfirmCount(int directBuyOrderConfirmCount) {
        this.directBuyOrderConfirmCount = directBuyOrderConfirmCount;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getGoodsPageEnterCount() {
        return goodsPageEnterCount;
    }

    public void setGoodsPageEnterCount(int goodsPageEnterCount) {
        this.goodsPageEnterCount = goodsPageEnterCount;
    }

    public int getHotSaleGoodsCount() {
        return hotSaleGoodsCount;
    }

    public void setHotSaleGoodsCount(int hotSaleGoodsCount) {
        this.hotSaleGoodsCount = hotSaleGoodsCount;
    }

    public int getAllGoodsCount() {
        return allGoodsCount;
    }

    public void setAllGoodsCount(int allGoodsCount) {
        this.allGoodsCount = allGoodsCount;
    }

    public int getAddShopCartCount() {
        return addShopCartCount;
    }

    public void setAddShopCartCount(int addShopCartCount) {
        this.addShopCartCount = addShopCartCount;
    }

    public int getDirectBuyCount() {
        return directBuyCount;
    }

    public void setDirectBuyCount(int directBuyCount) {
        this.directBuyCount = directBuyCount;
    }
}
