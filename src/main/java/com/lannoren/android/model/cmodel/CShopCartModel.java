/*
 * Holds one user's shopping-cart counters for one day: settle taps, order confirmations from the
 * cart, and two separate cart-open tallies, all through plain getters and setters. Unlike the
 * other two models, this class does not implement Serializable. It therefore cannot be passed
 * where a Serializable is required, such as Intent.putExtra(String, Serializable).
 */
package com.lannoren.android.model.cmodel;

public class CShopCartModel {
    private String userId;
    private String day;
    private int shopCartSettleCount;
    private int shopCartOrderConfirmCount;
    /**
     * The two start counts are kept as separate tallies, and no field stores their total. A caller
     * wanting the total adds them; for example, 3 plus 2 gives 5.
     */
    private int mimeShopCartStartCount;
    private int goodShopCartStartCount;

    public int getMimeShopCartStartCount() {
        return mimeShopCartStartCount;
    }

    public void setMimeShopCartStartCount(int mimeShopCartStartCount) {
        this.mimeShopCartStartCount = mimeShopCartStartCount;
    }

    public int getGoodShopCartStartCount() {
        return goodShopCartStartCount;
    }

    public void setGoodShopCartStartCount(int goodShopCartStartCount) {
        this.goodShopCartStartCount = goodShopCartStartCount;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    /**
     * The settle count and the confirm count are independent fields. Nothing here keeps the
     * confirm count at or below the settle count.
     */
    public int getShopCartSettleCount() {
        return shopCartSettleCount;
    }

    public void setShopCartSettleCount(int shopCartSettleCount) {
        this.shopCartSettleCount = shopCartSettleCount;
    }

    public int getShopCartOrderConfirmCount() {
        return shopCartOrderConfirmCount;
    }

    public void setShopCartOrderConfirmCount(int shopCartOrderConfirmCount) {
        this.shopCartOrderConfirmCount = shopCartOrderConfirmCount;
    }
}
